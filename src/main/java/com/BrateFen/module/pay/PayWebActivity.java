/*
 * Shows a payment page in a WebView. The URL comes from the launching intent's "url" extra and is
 * loaded with a Referer header and JavaScript turned on. A PayWebViewClient shows a loading dialog
 * when a page starts and hides it when the page finishes, through the two package-private methods
 * here; the close image finishes the activity.
 */
package com.BrateFen.module.pay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseActivity;
import com.BrateFen.wight.Loading.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PayWebActivity extends BaseActivity implements View.OnClickListener {

    public ImageView mImageview;
    private LoadingDialog loadingDialog = null;

    public WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras that hold the url, because a null result from
        // getExtras would throw here.
        String url = bundle.getString("url");
        mImageview = (ImageView) findViewById(ResourceHelper.getResourceId(this,"close","id"));
        mImageview.setOnClickListener(this);
        mWebView = (WebView)findViewById(ResourceHelper.getResourceId(this,"webview","id"));
        // The dialog is built before the WebView client is set, because page callbacks call
        // showProgressDialog, which uses the dialog without a null check.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setStyle(ResourceHelper.getResourceId(this,"L_MyDialog","style"))
                .create();
        loadingDialog.setCanceledOnTouchOutside(false);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        mWebView.setBackgroundColor(0); // 设置背景色


        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://apisdk.payhost.example");


        mWebView.setWebViewClient(new PayWebViewClient(this));
        mWebView.loadUrl(url,extraHeaders);
    }

    final void showProgressDialog() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    final void dismissProgressDialog() {
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
    @Override
    public int getContentViewId() {
        return ResourceHelper.getResourceId(this,"l_activity_web","layout");
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
