/*
 * QR code screen that only inflates activity_two_dimension_code, so its layout alone decides what
 * appears.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 二维码
 */
public class TwoDimensionCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimension_code);
    }
}
