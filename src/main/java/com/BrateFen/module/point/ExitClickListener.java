/*
 * Float-menu item handler that asks FloatWindowView to exit the app and then hides the menu
 * layout.
 */
package com.BrateFen.module.point;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final FloatWindowView windowView;

    ExitClickListener(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    /**
     * The action runs first; the menu is then hidden after every item click.
     */
    @Override
    public void onClick(View v) {
        this.windowView.exitApp();
        this.windowView.menuLayout.setVisibility(View.GONE);
    }
}
