/*
 * Hands out one shared adapter that commits through apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import android.content.SharedPreferences;

/**
 * Hands out the adapter for the running API level; every supported level has apply().
 */
public class ApiAdapterFactory {

    private static final ApiAdapter apiAdapter = new ApiAdapter() {
        @Override
        public void applyPreferenceChanges(SharedPreferences.Editor editor) {
            editor.apply();
        }
    };

    public static ApiAdapter getApiAdapter() {
        return apiAdapter;
    }
}
