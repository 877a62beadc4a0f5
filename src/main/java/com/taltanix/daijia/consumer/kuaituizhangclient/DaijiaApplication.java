/*
 * Application entry point; its onCreate runs before any activity of the process is created.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

/**
 * Initialises Baidu's map SDK once, with the application context, before any screen uses it.
 */
public class DaijiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing the Application itself gives the SDK a context that outlives every activity.
        SDKInitializer.initialize(this);
    }
}
