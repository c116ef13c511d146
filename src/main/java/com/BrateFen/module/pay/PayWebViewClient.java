/*
 * Steers navigation inside the pay WebView and ties page loading to the activity's progress
 * dialog.
 */
package com.BrateFen.module.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BrateFen.util.Logger;

class PayWebViewClient extends WebViewClient {
    final PayWebActivity activity;

    PayWebViewClient(PayWebActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.log("url = " + url);
        // Links with a non-web scheme are handed to the system as a view intent, and the WebView
        // is told not to load them; a failure to start that intent is dropped.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
            return true;
        }
        // Ordinary http or https pages that do not end in .apk stay in the WebView.
        if (!url.endsWith(".apk")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return false;
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        activity.showProgressDialog();
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.dismissProgressDialog();
    }
}
