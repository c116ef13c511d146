/*
 * Click handler for the second menu image, which starts real-name verification and then collapses
 * the menu.
 */
package com.BrateFen.module.point;

import android.view.View;

class IdCardClickListener implements View.OnClickListener {
    final FloatWindowView view;

    IdCardClickListener(FloatWindowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openRealNameAuth();
        view.menuLayout.setVisibility(View.GONE);
    }
}
