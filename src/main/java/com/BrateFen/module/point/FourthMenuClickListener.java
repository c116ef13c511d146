/*
 * Click handler that forwards a click to the window view's onFourthMenuClick, then hides that
 * view's menu layout by setting it GONE.
 */
package com.BrateFen.module.point;

import android.view.View;

class FourthMenuClickListener implements View.OnClickListener {
    final FloatWindowView windowView;

    FourthMenuClickListener(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    @Override
    public void onClick(View v) {
        this.windowView.onFourthMenuClick();
        this.windowView.menuLayout.setVisibility(View.GONE);
    }
}
