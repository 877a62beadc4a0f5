/*
 * A static screen that only inflates its layout, with registration in AppManager inherited from
 * BaseActivity.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 代驾协议
 */
public class DaijiaAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijia_agreement);
    }
}
