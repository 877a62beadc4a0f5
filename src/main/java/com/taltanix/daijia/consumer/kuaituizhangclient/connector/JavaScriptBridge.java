/*
 * Exposes back() to a WebView's scripts, and a call finishes the activity given to the
 * constructor.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.connector;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JavaScriptBridge {
    private Activity activity;
    public JavaScriptBridge(Activity activity){
        this.activity = activity;
    }
    @JavascriptInterface
    public void back() {
        // With a null activity, back() does nothing.
        if (activity!=null){
            activity.finish();
        }
    }
}
