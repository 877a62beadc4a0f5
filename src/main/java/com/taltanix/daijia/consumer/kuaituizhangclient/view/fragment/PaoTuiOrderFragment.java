/*
 * Shows one type of the member's errand orders, chosen by the type argument, in a pull-to-load
 * RecyclerView; for the "present" type it also shows counts of waiting and running orders. A
 * refresh sets start to 1, clears the list, asks for the counts through callBackQueryNo and asks
 * for page 1 through callBack; load-more asks for the next page. Both callbacks only parse replies
 * and send messages to handler, which updates the list, the has-more flag, the empty-list label
 * and the counts. The hosting activity must implement MyListener, which is passed two of the
 * counts.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.PaoTuiOrder2Adapter;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiPage;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiResult;
import com.taltanix.daijia.consumer.kuaituizhangclient.pullload.PullLoadMoreRecyclerView;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.IoUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;
import com.litesuits.http.data.Json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class PaoTuiOrderFragment extends BaseFragment {

    private PullLoadMoreRecyclerView listView;
    private List<PaoTuiOrder> orders;
    private PaoTuiOrder2Adapter adapter;
    Handler mHandler;
    /**
     * 1-based page number shared by the refresh and load-more requests, the has-more check in
     * callBack and the rollback on failure.
     */
    int start = 1;
    HttpSender.HttpCallback callBack;
    HttpSender.HttpCallback callBackQueryNo;
    private MyListener myListener;
    /**
     * Order type sent to loadOrder; "present" also turns on the count header.
     */
    private String type;
    LinearLayout numberContainer;
    TextView txt_wait_accept,txt_run_accept,no_order;

    /**
     * Runs on the looper of the thread that built the fragment. Message 0 appends a page, 1 and 2
     * switch load-more off or on, 3 reports a failed page, and 4 carries the order counts in its
     * Bundle.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Log.e("datadata", "orders.size()---" + orders.size());
                    // Pages are always appended here. A refresh empties the list before it asks
                    // for page 1, and that is how page 1 replaces the old rows.
                    orders.addAll((ArrayList<PaoTuiOrder>) msg.obj);
                    adapter.setOrders(orders);
                    listView.setPullLoadMoreCompleted();

                    // The label is shown only here and is hidden again when the next refresh
                    // starts.
                    if(orders.size() == 0){
                        no_order.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    Log.e("datadata", "has not more");
                    listView.setHasMore(false);
                    break;
                case 2:
                    Log.e("datadata", "has  more");
                    listView.setHasMore(true);
                    break;
                case 3:
                    // Shown alike for a bad status, an unreadable body or a failed request.
                    ToastUtil.showMessage(getActivity(), getActivity().getResources().getString(R.string.conn_error));
                    listView.setPullLoadMoreCompleted();
                    // The failed page is asked for again by the next load-more.
                    if (start > 1) {
                        start--;
                    }
                    break;
                case 4:
                    // Counts arrive for every type, since every refresh asks for them, but only
                    // "present" shows them and passes them on. Code 1 gets the present count and
                    // code 2 the noreview count, each narrowed to int.
                    if (type.equals("present")) {
                        numberContainer.setVisibility(View.VISIBLE);
                        Bundle data = msg.getData();
                        txt_wait_accept.setText("  等待接单（" + data.getLong("present_new") + "）");
                        txt_run_accept.setText("  正在执行（" + data.getLong("present_run") + "）");
                        myListener.showNotify(1, (int) data.getLong("present"));
                        myListener.showNotify(2, (int) data.getLong("noreview"));
                    } else {
                        numberContainer.setVisibility(View.GONE);
                    }
            }
            return true;
        }
    });

    public static PaoTuiOrderFragment newInstance(String type) {
        PaoTuiOrderFragment fragment = new PaoTuiOrderFragment(type);
        return fragment;
    }

    /** Used by the system to recreate the fragment; its type comes back from the arguments. */
    public PaoTuiOrderFragment() {
    }

    /**
     * Stores type both in the field and in the arguments. onCreateView reads it back from the
     * arguments, so the value survives a recreation.
     */
    public PaoTuiOrderFragment(String type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement MyListener, so
        // every host must implement it.
        myListener = (MyListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments rather than the field, since a recreated fragment has only the
        // arguments.
        type = getArguments().getString("type");
        View view = inflater.inflate(R.layout.paotui_order_fragment, null);
        listView = (PullLoadMoreRecyclerView) view.findViewById(R.id.order_pull_load_view);
        numberContainer = (LinearLayout) view.findViewById(R.id.order_status_num_container);
        txt_wait_accept = (TextView) view.findViewById(R.id.txt_wait_accept);
        txt_run_accept = (TextView) view.findViewById(R.id.txt_run_accept);
        no_order = (TextView) view.findViewById(R.id.no_order);
        orders = new ArrayList<>();
        // The adapter is given the same list object that handler later fills.
        adapter = new PaoTuiOrder2Adapter(getActivity(),getActivity(),orders);
        mHandler = new Handler();
        // Created here so that onResume can call it directly, and registered below for pull
        // gestures.
        pullListener = new PullLoadMoreListener();
        initListView();
        initCallBack();
        listView.setOnPullLoadMoreListener(pullListener);

        listView.setLinearLayout();

        return view;
    }

    @Override
    public void onResume() {
        // Shows the refresh indicator, then runs the same refresh a pull would, so each resume
        // reloads from page 1.
        listView.setRefreshing(true);
        pullListener.onRefresh();
        super.onResume();
    }


    private void initListView() {
        listView.setAdapter(adapter);
    }

    PullLoadMoreListener pullListener;

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            start = 1;

            if (orders != null) {
                orders.clear();
                adapter.setOrders(orders);
            }

            no_order.setVisibility(View.GONE);
            // The count query is issued here directly, while the page request is posted to run
            // after this call returns; their replies are handled separately.
            PaotuiOrderListActivity.queryOrders(getMyPreferences().getLong("memberID", 0) + "", callBackQueryNo);

            // A zero delay sends the request after the current call returns; start is read when
            // the runnable runs.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    PaotuiOrderListActivity.loadOrder(start + "", type, getMyPreferences().getLong("memberID", 0) + "", callBack);
                }
            }, 0);

        }

        @Override
        public void onLoadMore() {
            // start is advanced before loading and restored on failure.
            start++;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    PaotuiOrderListActivity.loadOrder(start + "", type, getMyPreferences().getLong("memberID", 0) + "", callBack);
                }
            }, 0);
        }
    }

    private void initCallBack() {
        callBack = new HttpSender.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                Log.e("datadata", "haveResponse--" + response.getStatusLine().getStatusCode());
                // Non-200 responses and failed reads send message 3, like a failed request.
                if (response.getStatusLine().getStatusCode() == 200) {
                    try {
                        String content = IoUtils.readInputStream(response.getEntity().getContent());
                        Log.e("datadata", "findOrder--" + content);
                        PaoTuiResult result = Json.get().toObject(content, PaoTuiResult.class);
                        List<PaoTuiOrder> tempOrders = new ArrayList<PaoTuiOrder>();
                        // A code other than 0 still sends message 0 with an empty page, so the
                        // loading indicator stops and, after a refresh, the empty label shows.
                        if (result.code == 0) {
                            PaoTuiPage page = result.getData(PaoTuiPage.class);
                            Log.e("datadata", "page.total----" + page.total);
                            // With total 15, page 1 gives 15 > 10, so more pages remain; page 2
                            // gives 15 > 20 false, so there are no more. The flag message goes out
                            // before the page, and the handler takes them in that order.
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
                        handler.sendMessage(msg);
                    } catch (IllegalStateException e) {
                        Log.e("datadata", "IllegalStateException--" + e.toString());
                        e.printStackTrace();
                        handler.sendEmptyMessage(3);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("datadata", "IOException--" + e.toString());
                        handler.sendEmptyMessage(3);
                    }

                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onException(Exception ex) {
                Log.e("datadata", "Exception--" + ex.toString());
                handler.sendEmptyMessage(3);
            }
        };

        // Fetches the order counts. A bad status or transport failure is ignored and parse
        // failures are only printed, so the header keeps its previous values.
        callBackQueryNo = new HttpSender.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getStatusLine().getStatusCode() == 200) {
                    try {
                        String content = IoUtils.readInputStream(response.getEntity().getContent());
                        JSONObject jb = new JSONObject(content);
                        // optInt gives 0 when code is missing, and getJSONObject or getLong throw
                        // JSONException when a field is missing, which is caught below. So message
                        // 4 is sent only when all four counts are present.
                        if (jb.optInt("code") == 0) {
                            JSONObject data = jb.getJSONObject("data");
                            long present_new = data.getLong("present_new");
                            long present_run = data.getLong("present_run");
                            long present = data.getLong("present");
                            long noreview = data.getLong("noreview");

                            Message msg = new Message();
                            msg.what = 4;
                            Bundle bundle = new Bundle();
                            bundle.putLong("present_new", present_new);
                            bundle.putLong("present_run", present_run);
                            bundle.putLong("present", present);
                            bundle.putLong("noreview", noreview);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(Exception ex) {
            }
        };

    }

    /**
     * Implemented by the host activity: what is 1 for the present count and 2 for the noreview
     * count, as sent from message 4.
     */
    public interface MyListener {
        void showNotify(int what, int number);

    }
}
