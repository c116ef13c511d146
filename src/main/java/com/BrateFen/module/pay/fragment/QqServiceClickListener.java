package com.BrateFen.module.pay.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.ClickSpanHelper.OnSpanClickListener;

/**
 * Click target for the QQ number in the tip text. It opens a QQ chat with the service account.
 */
class QqServiceClickListener implements OnSpanClickListener {

    final PayViewFragment fragment;

    QqServiceClickListener(PayViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the mqqwpa scheme, so it needs an installed app that handles that scheme; without one
        // a toast says so.
        String url="mqqwpa://im/chat?chat_type=wpa&uin="+ GlobalConfig.qq;
        Intent qqintent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            fragment.startActivity(qqintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
