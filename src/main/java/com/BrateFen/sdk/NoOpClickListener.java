/*
 * Empty click listener; setting it lets the welcome overlay consume taps.
 */
package com.BrateFen.sdk;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {

  }
}
