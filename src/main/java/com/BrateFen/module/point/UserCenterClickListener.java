/*
 * Click handler for the first menu image, which collapses the menu and then opens the user center.
 */
package com.BrateFen.module.point;

import android.view.View;

class UserCenterClickListener  implements View.OnClickListener {
    final FloatWindowView view;

    UserCenterClickListener(FloatWindowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.menuLayout.setVisibility(View.GONE);
        view.openUserCenter();
    }
}
