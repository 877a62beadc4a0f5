/*
 * A static screen that only inflates its layout; AppManager registration comes from BaseActivity.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 功能介绍
 */
public class InstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }
}
