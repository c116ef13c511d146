/*
 * Runs on the looper of the thread that built the FloatWindowView and carries out its delayed UI
 * changes. MSG_SHRINK turns the full icon into a narrow, 70 percent opaque strip on the docked
 * edge and collapses the menu. MSG_FIRST_SHOW_DONE only clears firstShow. It reads and writes the
 * view's package-visible fields directly.
 */
package com.BrateFen.module.point;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.BrateFen.util.ResourceHelper;

class FloatViewHandler extends Handler {
    final FloatWindowView view;

    FloatViewHandler(FloatWindowView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        // 收起悬浮图标
        if(message.what == FloatWindowView.MSG_SHRINK) {
            // The shrink runs only while a hide is pending, and clearing the flag makes repeated
            // MSG_SHRINK messages no-ops until scheduleHide sets it again.
            if (view.hideScheduled) {
                view.hideScheduled = false;
                if (view.dockedRight) {
                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) view.floatIcon.getLayoutParams();
                    // 靠边后 height 填满父容器，width 收窄
                    iconParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    // 50 pixels wide by full height gives the edge strip; resetIconSize restores
                    // WRAP_CONTENT when the user touches it again.
                    iconParams.width = 50;
                    view.floatIcon.setLayoutParams(iconParams);
                    view.floatIcon.setImageResource(ResourceHelper.getDrawableId(view.context, "float_right"));
                    view.iconBadge.show();
                }
                else {
                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) view.floatIcon.getLayoutParams();
                    iconParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    iconParams.width = 50;
                    view.floatIcon.setLayoutParams(iconParams);
                    view.floatIcon.setImageResource(ResourceHelper.getDrawableId(view.context, "float_left"));
                    view.iconBadge.show();
                }
                // The alpha change is only applied once updateViewLayout pushes the LayoutParams
                // to the window manager.
                view.layoutParams.alpha = 0.7f;
                view.windowManager.updateViewLayout(view, view.layoutParams);
                // Re-applies gravity and arrow visibility for the current edge after the icon's
                // size has changed.
                view.dockToSide(view.dockedRight);
                view.menuLayout.setVisibility(View.GONE);
            }
        } else if (message.what == FloatWindowView.MSG_FIRST_SHOW_DONE){
            view.firstShow = false;
        }
        super.handleMessage(message);
    }
}
