package com.taltanix.daijia.consumer.kuaituizhangclient.connector;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JavaScriptBriage {
    private Activity activity;
    public JavaScriptBriage(Activity activity){
        this.activity = activity;
    }
    @JavascriptInterface
    public void back() {
        if (activity!=null){
            activity.finish();
        }
    }
}
