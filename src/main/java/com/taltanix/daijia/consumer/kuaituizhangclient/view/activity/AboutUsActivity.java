/*
 * Shows the saved phone number and loads the saved page URL in a WebView with JavaScript enabled.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.JavaScriptBridge;

/**
 * 关于我们：启动时保存的网页和电话，网页可调用 android.back() 关闭本页
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.customer_phone)).setText(getMyPreferences().getString("aboutTel", ""));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, because an interface takes effect only for pages loaded after
        // it is added.
        webView.addJavascriptInterface(new JavaScriptBridge(this), "android");
        webView.loadUrl(getMyPreferences().getString("aboutWeb", ""));
    }
}
