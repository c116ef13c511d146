/*
 * A small red oval TextView that stays hidden until show places it in the target's parent, at the
 * corner chosen by badgePosition. The first show adds it to that parent with FrameLayout gravity.
 * Later calls only replace its layout parameters, and hide leaves it attached but gone.
 */
package com.BrateFen.wight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点标记：叠在目标 View 的一个角上。目标的父容器是 FrameLayout，红点加在同一个容器里。
 * 位置：1 左上，2 右上，3 左下，4 右下。
 */
public class BadgeView extends TextView {
    private final View target;
    private int badgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        // Padding is 4 dp converted to pixels; at density 2.0 that is 8 px on each side.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void show() {
        int gravity;
        switch (badgePosition) {
            case 1:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            // Any position other than 1, 3 or 4, including the default 2, puts the badge at the
            // top right.
            default:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The target must already sit in a ViewGroup parent, and the gravity only takes effect if
        // that parent lays out FrameLayout parameters.
        if (getParent() == null) {
            ((ViewGroup) target.getParent()).addView(this, params);
        } else {
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
