/*
 * Every subclass registers with AppManager in onCreate and unregisters in onDestroy, so its stack
 * holds the screens between those calls. Subclasses must call super in both methods.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.AppManager;

/**
 * Base of the app's screens: the "em" preferences and registration with AppManager.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public SharedPreferences getMyPreferences() {
        // Private to this app, and every call opens the same named file, so all screens share
        // these values.
        return getSharedPreferences("em", MODE_PRIVATE);
    }

    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }
}
