/*
 * Float-menu item handler that forwards a click to FloatWindowView.onFifthMenuClick and then hides
 * the menu layout.
 */
package com.BrateFen.module.point;

import android.view.View;

class FifthMenuClickListener implements View.OnClickListener {
    final FloatWindowView windowView;

    FifthMenuClickListener(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    /**
     * The action runs first; the menu is then hidden after every item click.
     */
    @Override
    public void onClick(View v) {
        this.windowView.onFifthMenuClick();
        this.windowView.menuLayout.setVisibility(View.GONE);
    }
}
