/*
 * A static screen that only inflates its layout and inherits AppManager registration from
 * BaseActivity.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
