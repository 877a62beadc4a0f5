/*
 * ListView adapter that shows one row per PaoTuiOrder. Tapping a row opens PaoTuiOrderOver with
 * that order as the "paotuiOrder" extra. setList replaces the whole list and redraws, and getView
 * recycles rows through a ViewHolder stored in the row's tag. The activity inflates rows and
 * builds the Intent, and the fragment starts it.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderOver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的跑腿订单列表，点击查看订单详情
 */
public class PaoTuiOrderAdapter extends BaseAdapter {

    private final Activity activity;
    private final Fragment fragment;
    /**
     * Starts empty, so getCount is 0 before the first setList.
     */
    private List<PaoTuiOrder> list = new ArrayList<PaoTuiOrder>();

    public PaoTuiOrderAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setList(List<PaoTuiOrder> list) {
        // Keeps the caller's list itself, so later changes to it show only after another
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row looks up its five TextViews once and stores them in the tag, and a recycled
        // row reads them back.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_paotui_order, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txt_paotui_title);
            holder.orderNo = (TextView) convertView.findViewById(R.id.txt_paotui_number);
            holder.orderPlace = (TextView) convertView.findViewById(R.id.txt_paotui_place);
            holder.orderTime = (TextView) convertView.findViewById(R.id.txt_paotui_time);
            holder.orderCost = (TextView) convertView.findViewById(R.id.txt_order_cost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PaoTuiOrder order = list.get(position);
        holder.title.setText(order.title);
        holder.orderNo.setText(order.orderNo);
        holder.orderPlace.setText(order.deliverAddress);
        // One decimal place with at least one integer digit, then 元: 8 shows as 8.0元 and 15.26 as
        // 15.3元.
        holder.orderCost.setText(new DecimalFormat("######0.0").format(order.shouldPay) + "元");
        // deliverTime is epoch milliseconds, formatted with the China locale, for example
        // 2024-05-01 18:30, and the suffix marks it as the deliver-by time.
        holder.orderTime.setText(DateFormatUtils.format(order.deliverTime, "yyyy-MM-dd HH:mm") + "前送达");
        // A new listener is set on every bind, because a recycled row must open the order now at
        // this position, which the final local holds.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PaoTuiOrderOver.class);
                intent.putExtra("paotuiOrder", order);
                fragment.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView orderNo;
        TextView orderPlace;
        TextView orderTime;
        TextView orderCost;
    }
}
