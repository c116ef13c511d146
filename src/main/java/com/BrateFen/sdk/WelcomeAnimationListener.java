/*
 * Removes the welcome overlay from the decor view when its timing animation ends; the start and
 * repeat events do nothing.
 */
package com.BrateFen.sdk;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class WelcomeAnimationListener implements Animation.AnimationListener {
  final ViewGroup welcomeView;
  final ViewGroup decorView;

  WelcomeAnimationListener(ViewGroup welcomeView, ViewGroup decorView) {
    this.welcomeView = welcomeView;
    this.decorView = decorView;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The animation is cleared before the view is removed, so no animation stays attached to it
    // after it leaves the window.
    welcomeView.clearAnimation();
    decorView.removeView(welcomeView);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
