/*
 * A static screen that only inflates its price layout, with AppManager registration from
 * BaseActivity.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 跑腿价格
 */
public class PaoTuiServicePriceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui_price);
    }
}
