/*
 * Abstracts how a batch of preference edits is committed.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import android.content.SharedPreferences;

public interface ApiAdapter {

    void applyPreferenceChanges(SharedPreferences.Editor editor);
}
