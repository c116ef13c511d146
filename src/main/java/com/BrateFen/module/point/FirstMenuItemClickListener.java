package com.BrateFen.module.point;

import android.view.View;

class FirstMenuItemClickListener implements View.OnClickListener {
    final FloatWindowView windowView;

    FirstMenuItemClickListener(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    /**
     * The action runs first; the menu is then hidden after every item click.
     */
    @Override
    public void onClick(View v) {
        this.windowView.performFirstMenuAction();
        this.windowView.menuLayout.setVisibility(View.GONE);
    }
}
