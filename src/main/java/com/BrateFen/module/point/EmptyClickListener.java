/*
 * Click listener holding a FloatWindowView whose onClick deliberately does nothing when tapped.
 */
package com.BrateFen.module.point;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FloatWindowView view;

    EmptyClickListener(FloatWindowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {}
}
