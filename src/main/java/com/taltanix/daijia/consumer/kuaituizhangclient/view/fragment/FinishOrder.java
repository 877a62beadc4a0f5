/*
 * Shows the member's orders with the status "already" in a pull-to-refresh list that loads more
 * pages on demand, counting ten orders per page. Each resume, pull or load-more sets the page
 * counter start and posts a loadOrder request that uses the shared callBack. The callback parses
 * the reply and sends numbered messages to handler, which stops the indicators, adds the page and
 * switches load-more on or off. start is shared by the request side, the callback and the failure
 * path, which steps it back so the same page is asked for again.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.PaoTuiOrderAdapter;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiPage;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiResult;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.IoUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;
import com.litesuits.http.data.Json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.HttpResponse;

/**
 * Implements the XListView listener, so pull-down and pull-up call onRefresh and onLoadMore once
 * initListView has registered it.
 */
public class FinishOrder extends BaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private List<PaoTuiOrder> orders;
    private PaoTuiOrderAdapter adapter;
    Handler mHandler;
    /**
     * 1-based number of the page last requested; the page-count check in the callback and the
     * rollback in message 3 both read it.
     */
    int start = 1;
    HttpSender.HttpCallback callBack;
    /**
     * Created at field init, so it runs on the looper of the thread that constructs the fragment,
     * and network callbacks post here to touch views. Message 0 means a page is done, 1 means no
     * more pages, 2 means more pages, and 3 means the page failed to load.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Stamped on the list as its last refresh time.
                    String date = DateFormatUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime(date);

                    Log.e("datadata","orders.size()---"+orders.size());
                    // The page arrives in msg.obj and is added here, on the thread that the
                    // adapter reads the list on. arg1 is the page's number; page 1 replaces the list.
                    if (msg.arg1 == 1) {
                        orders.clear();
                    }
                    orders.addAll((ArrayList<PaoTuiOrder>) msg.obj);
                    adapter.setList(orders);
                    break;
                case 1:
                    listView
                            .setPullLoadEnable(false);
                    break;
                case 2:
                    listView
                            .setPullLoadEnable(true);
                    break;
                case 3:
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // The failed page is asked for again by the next load-more.
                    if (start > 1) {
                        start--;
                    }
                    break;
            }
            return true;
        }
    });

    public static FinishOrder newInstance() {
        FinishOrder fragment = new FinishOrder();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.current_order_view, null);
        listView = (XListView) view.findViewById(R.id.current_order_fragment);

        // The list is created here and kept for the fragment's life, and it is handed to the
        // adapter again through setList after each change.
        orders = new ArrayList<>();
        adapter = new PaoTuiOrderAdapter(getActivity(),this);
        // Built on the thread running onCreateView and used only to post the requests.
        mHandler = new Handler();
        initListView();
        initCallBack();
        return view;
    }

    @Override
    public void onResume(){
        // Reloads from page 1 on every resume, so each return to the fragment discards the old
        // list.
        onRefresh();
        super.onResume();
    }

    private void initListView() {
        // Load-more stays off until a response reports more orders than the pages fetched so far.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    private void initCallBack(){
        callBack = new HttpSender.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.e("datadata", "haveResponse--" + response.getStatusLine().getStatusCode());
                // Any other status, and a failed read, send message 3, so the refresh and
                // load-more indicators stop.
                if ( response.getStatusLine ().getStatusCode () == 200 ) {
                    try {
                        String content = IoUtils.readInputStream(response.getEntity().getContent());
                        Log.e("datadata", "findOrder--" + content);
                        PaoTuiResult result = Json.get().toObject(content, PaoTuiResult.class);
                        List<PaoTuiOrder> tempOrders = new ArrayList<PaoTuiOrder>();
                        // When code is not 0, tempOrders stays empty but message 0 is still sent,
                        // so the indicators stop; on page 1 the list is also left empty.
                        if ( result.code == 0 ) {
                            PaoTuiPage page = result.getData(PaoTuiPage.class);
                            // With total 25, page 2 gives 25 > 20, so message 2 turns load-more
                            // on; page 3 gives 25 > 30 false, so message 1 turns it off. This
                            // message goes out before message 0, and the handler takes them in
                            // that order.
                            if (page.total > start * 10) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(1);
                            }

                            Log.e("datadata", "page.total---" + page.total);
                            tempOrders.addAll(page.getContent(PaoTuiOrder.class));
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = tempOrders;
                        msg.arg1 = start;
                        handler.sendMessage(msg);
                    }catch (IllegalStateException e1){
                        Log.e("datadata", "IllegalStateException--" + e1.toString());
                        e1.printStackTrace();
                        handler.sendEmptyMessage(3);
                    }catch (IOException e1){
                        e1.printStackTrace();
                        Log.e("datadata", "IOException--" + e1.toString());
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
            @Override
            public void onException(Exception ex) {
                Log.e("datadata","Exception--"+ex.toString());
                handler.sendEmptyMessage(3);
            }
        };
    }

    public void onRefresh() {
        start = 1;
        // Clears the old rows at once so they vanish while page 1 loads; orders is null only
        // before onCreateView has run.
        if (orders != null) {
            orders.clear();
            adapter.setList(orders);
        }
        // A zero delay runs the request after the current call returns, on mHandler's thread.
        // start is read when the runnable runs, and the member id falls back to 0.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                PaotuiOrderListActivity.loadOrder(start+"","already",getMyPreferences().getLong("memberID",0)+"",callBack);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and rolled back if the request fails.
        start++;
        mHandler.postDelayed(new Runnable() {
            public void run() {
                PaotuiOrderListActivity.loadOrder(start+"","already",getMyPreferences().getLong("memberID",0)+"",callBack);
            }
        }, 0);
    }
}
