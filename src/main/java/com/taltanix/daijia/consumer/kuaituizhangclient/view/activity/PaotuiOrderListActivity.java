/*
 * Three tab labels switch the fragment in R.id.fragment. The first two tabs show
 * PaoTuiOrderFragment instances with "present" and "noreview", and the third shows FinishOrder.
 * The fragments report counts through showNotify, which writes them into the tab labels. loadOrder
 * and queryOrders are static helpers for the paged-list request and the count request.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment.FinishOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment.PaoTuiOrderFragment;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 跑腿订单：未完成、待评价、已完成三个标签
 */
public class PaotuiOrderListActivity extends BaseActivity implements PaoTuiOrderFragment.MyListener, View.OnClickListener {

    private TextView txtCurrentOrder;
    private TextView txtDaipingjia;
    private TextView txtFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui_list);
        txtCurrentOrder = (TextView) findViewById(R.id.txt_current_order);
        txtDaipingjia = (TextView) findViewById(R.id.txt_daipingjia);
        txtFinished = (TextView) findViewById(R.id.txt_finished);
        txtCurrentOrder.setOnClickListener(this);
        txtDaipingjia.setOnClickListener(this);
        txtFinished.setOnClickListener(this);
        // Opens the first tab by reusing the click path, so the first selection is set up the same
        // way as a tap.
        onClick(txtCurrentOrder);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        // Any view other than the two named, including txtCurrentOrder, falls through to the
        // "present" tab.
        if (v == txtDaipingjia) {
            fragment = PaoTuiOrderFragment.newInstance("noreview");
        } else if (v == txtFinished) {
            fragment = FinishOrder.newInstance();
        } else {
            fragment = PaoTuiOrderFragment.newInstance("present");
        }
        // Exactly one label ends up selected.
        txtCurrentOrder.setSelected(v == txtCurrentOrder);
        txtDaipingjia.setSelected(v == txtDaipingjia);
        txtFinished.setSelected(v == txtFinished);
        // Each tap makes a new fragment, so tapping the current tab reloads it. There is no back
        // stack entry, so Back leaves the screen instead of returning to the previous tab.
        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void showNotify(int what, int number) {
        // 1 updates the unfinished label, 2 updates the review label, and other values are
        // ignored. For example, (2, 3) shows the evaluation text followed by (3).
        if (what == 1) {
            txtCurrentOrder.setText(getString(R.string.unfinished) + "(" + number + ")");
        } else if (what == 2) {
            txtDaipingjia.setText(getString(R.string.evaluation) + "(" + number + ")");
        }
    }

    /**
     * 分页获取跑腿订单，每页十条
     */
    public static void loadOrder(String start, String type, String memberId, HttpSender.HttpCallback callback) {
        // The three values are sent as strings in this order, and start marks where the page
        // begins.
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("start", start));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("memberId", memberId));
        // The callback receives the raw reply, and parsing it is up to the caller.
        HttpSender.me().httpGet(HttpSender.getTargetV3URL("paotuiOrders"), params, callback);
    }

    /**
     * 获取各状态的跑腿订单数
     */
    public static void queryOrders(String memberId, HttpSender.HttpCallback callback) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Only the member id is sent.
        params.add(new BasicNameValuePair("memberId", memberId));
        HttpSender.me().httpGet(HttpSender.getTargetV3URL("paotuiOrderCount"), params, callback);
    }
}
