/*
 * Span click handler for the phone number in the pay screen's tip text. It builds an ACTION_DIAL
 * intent for GlobalConfig.phone and starts it from the fragment.
 */
package com.BrateFen.module.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper.OnSpanClickListener;

/**
 * Click target for the service phone number in the tip text. It opens the dialer with that number.
 */
class PhoneServiceClickListener implements OnSpanClickListener {

    final PayViewFragment fragment;

    PhoneServiceClickListener(PayViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GlobalConfig.phone));
        fragment.startActivity(phoneIntent);
    }
}
