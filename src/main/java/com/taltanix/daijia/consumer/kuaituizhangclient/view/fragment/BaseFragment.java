/*
 * Gives fragments the same private "em" preferences file the activities use. Both methods go
 * through getActivity(), so the fragment must be attached; otherwise that returns null.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's fragments: the "em" preferences of the host activity.
 */
public class BaseFragment extends Fragment {

    public SharedPreferences getMyPreferences() {
        return getActivity().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }
}
