/*
 * Hosts PaotuiFragment in R.id.fragment.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment.PaotuiFragment;

/**
 * 首页：跑腿
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation, the fragment manager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment, PaotuiFragment.newInstance()).commit();
        }
    }
}
