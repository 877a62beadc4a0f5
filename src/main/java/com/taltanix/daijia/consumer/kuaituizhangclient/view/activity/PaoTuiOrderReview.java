/*
 * Shows the title and order number of the PaoTuiOrder passed in the "paotuiOrder" extra.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;

/**
 * 待评价的跑腿订单
 */
public class PaoTuiOrderReview extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui_review);
        // The starting Intent must carry this extra, or the following lines throw on a null order.
        PaoTuiOrder order = (PaoTuiOrder) getIntent().getSerializableExtra("paotuiOrder");
        ((TextView) findViewById(R.id.detail_title)).setText(order.title);
        ((TextView) findViewById(R.id.txt_order_number)).setText(order.orderNo);
    }
}
