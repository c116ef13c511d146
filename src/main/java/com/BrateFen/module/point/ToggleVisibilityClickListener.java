/*
 * Click handler that flips the window view's menu layout between VISIBLE and GONE, using the
 * isDragging flag it shares with that view.
 */
package com.BrateFen.module.point;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final FloatWindowView windowView;

    ToggleVisibilityClickListener(FloatWindowView windowView) {
        this.windowView = windowView;
    }

    @Override
    public void onClick(View v) {
        // a click that ends a drag does not toggle the menu
        if (!this.windowView.isDragging) {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden and switches the
            // menu to VISIBLE.
            if (this.windowView.menuLayout.getVisibility() == View.VISIBLE) {
                this.windowView.menuLayout.setVisibility(View.GONE);
            } else {
                this.windowView.menuLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
