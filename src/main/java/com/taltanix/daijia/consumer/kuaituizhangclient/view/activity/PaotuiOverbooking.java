/*
 * Shows the errand category passed in the "categoty" extra in txt_type; if the extra is missing,
 * TextView shows empty text for the null.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * 跑腿下单：显示所选的分类
 */
public class PaotuiOverbooking extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui_xiadan);
        ((TextView) findViewById(R.id.txt_type)).setText(getIntent().getStringExtra("categoty"));
    }
}
