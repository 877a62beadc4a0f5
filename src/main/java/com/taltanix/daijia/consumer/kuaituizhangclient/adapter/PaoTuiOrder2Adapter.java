/*
 * Shows a list of PaoTuiOrder items in a RecyclerView. Each row is inflated from
 * item_paotui_order_2 and filled with the title, number, address, cost, type label and deadline.
 * Each row also gets a click target that opens one of four order screens, chosen by status and
 * review. The list is held by reference and swapped through setOrders. The type label's background
 * also follows status, so the click branches and the background branches in onBindViewHolder must
 * stay consistent with each other.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderDetail2;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderOver;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderReview;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderRunning;

import java.text.DecimalFormat;
import java.util.List;

public class PaoTuiOrder2Adapter extends RecyclerView.Adapter<PaoTuiOrder2Adapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null before the RecyclerView asks for items.
     */
    private List<PaoTuiOrder> orders;
    private Context mContext;
    private Activity activity;
    /**
     * Replaces the whole list and redraws every row. Changes made in place to the same list object
     * only show after a notify call like this one.
     */
    public void setOrders(List<PaoTuiOrder> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }
    /**
     * Takes the activity used to build the Intents and a separate context used to start them.
     * Unlike setOrders, it sends no change notification.
     */
    public PaoTuiOrder2Adapter(Activity activity, Context context,List<PaoTuiOrder> orders){
        this.orders = orders;
        this.activity = activity;
        mContext =context;
    }
    @Override
    public PaoTuiOrder2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paotui_order_2, parent, false);
        PaoTuiOrder2Adapter.ViewHolder vh = new PaoTuiOrder2Adapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PaoTuiOrder2Adapter.ViewHolder holder, int position) {
        final PaoTuiOrder order = orders.get(position);
        String type = null;
        // Maps the order type code to its display label. A code that matches none of the four
        // leaves type null, and that null is passed to setText as is.
        if (order.orderType.equals("qusong")){
            type = "取送";
        }else if (order.orderType.equals("daimai")){
            type = "代买";
        }else if (order.orderType.equals("paidui")){
            type = "排队";
        }else if (order.orderType.equals("other")){
            type = "其他";
        }
        holder.title.setText(order.title);
        holder.orderNo.setText(order.orderNo);
        holder.orderPlace.setText(order.deliverAddress);
        // The pattern keeps exactly one decimal and at least one integer digit. For example,
        // shouldPay 7.26 shows as 7.3元, 0.5 as 0.5元, and 12 as 12.0元.
        DecimalFormat df = new DecimalFormat("######0.0");
        holder.orderCost.setText(df.format(order.shouldPay)+"元");
        holder.orderType.setText(type);
        holder.orderTime.setText(DateFormatUtils.format(order.deliverTime,"yyyy-MM-dd HH:mm")+"前送达");
        // A new listener is set on every bind and captures this row's order, so a recycled row
        // always opens the order it currently shows.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches are checked in order. Status 4 unreviewed opens the review screen;
                // status 4 reviewed opens the finished screen; status 2 or 3 opens the running
                // screen; any other status, such as 0 or 1, opens the detail screen. For example,
                // status 3 with review true still goes to running. The whole order is passed under
                // key paotuiOrder, so PaoTuiOrder must be Serializable or Parcelable.
                if (!order.review&& order.status == 4){                //去评价
                    Intent intent = new Intent(activity, PaoTuiOrderReview.class);
                    intent.putExtra("paotuiOrder", order);
                    mContext.startActivity(intent);
                }else if (order.status == 4&&order.review){           //订单完成
                    Intent intent = new Intent(activity, PaoTuiOrderOver.class);
                    intent.putExtra("paotuiOrder", order);
                    mContext.startActivity(intent);
                }else if (order.status ==3||order.status == 2 ){       //执行中
                    Intent intent = new Intent(activity, PaoTuiOrderRunning.class);
                    intent.putExtra("paotuiOrder", order);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, PaoTuiOrderDetail2.class);
                    intent.putExtra("paotuiOrder", order);
                    mContext.startActivity(intent);
                }
            }
        });
        // Every branch sets a background, so a recycled row never keeps the previous order's look.
        // Unreviewed status 4 reuses the waiting drawable. Reviewed status 4, or any status
        // outside 0 to 4 such as 5, falls through to plain gray.
        if (order.status == 0 ||order.status == 1){               //待接单
            holder.orderType.setBackgroundResource(R.drawable.paotui_weijiedan_bg);
        }else if (order.status == 2|| order.status ==3){    // 执行中
            holder.orderType.setBackgroundResource(R.drawable.paotui_zhixingzhong_bg);
        }else if (order.status == 4 && !order.review){      // 待评价
            holder.orderType.setBackgroundResource(R.drawable.paotui_weijiedan_bg);
        }else {                                             // 已完成等, 同布局的底色
            holder.orderType.setBackgroundColor(Color.GRAY);
        }
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout parentView;
        public TextView title;
        public TextView orderNo;
        public TextView orderPlace;
        public TextView orderType;
        public TextView orderTime;
        public TextView orderCost;
        public ViewHolder(View itemView) {
            super(itemView);
            // The row root is looked up by the id aaaaa and cast, so that view in
            // item_paotui_order_2 must be a LinearLayout. It is the click target set in
            // onBindViewHolder.
            parentView = (LinearLayout) itemView.findViewById(R.id.aaaaa);
            title = (TextView) itemView.findViewById(R.id.txt_paotui_title);
            orderNo = (TextView)itemView.findViewById(R.id.txt_paotui_number);
            orderPlace = (TextView)itemView.findViewById(R.id.txt_paotui_place);
            orderTime = (TextView) itemView.findViewById(R.id.txt_paotui_time);
            orderType = (TextView) itemView.findViewById(R.id.txt_order_type);
            orderCost = (TextView) itemView.findViewById(R.id.txt_order_cost);
        }
    }
}
