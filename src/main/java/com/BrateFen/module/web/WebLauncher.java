/*
 * Shows a page in a dialog built from the l_dialog_web layout and the L_MyDialog style, with
 * JavaScript enabled. The close button only dismisses the dialog. The dismiss listener then hands
 * the same url back to the caller, so the callback fires once per dialog however it is closed.
 */
package com.BrateFen.module.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BrateFen.util.ResourceHelper;

/**
 * 在对话框（l_dialog_web）中打开网页，如服务协议、隐私声明
 */
public class WebLauncher {

    private final Activity activity;

    public WebLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开 url，对话框关闭时回调该地址
     */
    public void open(final String url, final Callback callback) {
        final Dialog dialog = new Dialog(activity, ResourceHelper.getResourceId(activity, "L_MyDialog", "style"));
        dialog.setContentView(ResourceHelper.getLayoutId(activity, "l_dialog_web"));
        final WebView webView = (WebView) dialog.findViewById(ResourceHelper.getId(activity, "webView"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        dialog.findViewById(ResourceHelper.getId(activity, "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // callback must not be null, since every dismiss calls it, and it receives the url
                // that was opened, not the page finally shown.
                callback.onResult(url);
            }
        });
        // Loading starts before show, so the page may already be fetching when the dialog appears.
        webView.loadUrl(url);
        dialog.show();
    }

    public interface Callback {
        void onResult(String result);
    }
}
