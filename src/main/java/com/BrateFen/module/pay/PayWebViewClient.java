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
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        Logger.log("url = " + s);
        // Non-web schemes go to whichever app handles them. Launch errors are ignored, and true
        // keeps the WebView from loading the URL.
        if (!s.startsWith("http:") && !s.startsWith("https:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            } catch (Exception e) {
            }
            return true;
        }
        // Web URLs that are not .apk load in the WebView.
        if (!s.endsWith(".apk")) {
            return false;
        }
        // .apk links are also sent to ACTION_VIEW, and false lets the WebView load them as well.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        return false;
    }


    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        activity.showProgressDialog();
    }


    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        activity.dismissProgressDialog();
    }
}
