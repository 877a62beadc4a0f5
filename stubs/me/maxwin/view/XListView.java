/*
 * Stand-in for the XListView widget (not served): a ListView whose header shows the last refresh
 * time and starts a refresh when the list is pulled down from its top, and whose footer asks for
 * more when tapped while loading more is enabled.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    /** How far, in pixels, the list must be pulled down to refresh. */
    private static final float PULL_DISTANCE = 60;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime = "";
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = newHintView(context);
        footerView = newHintView(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        showHeader();
        setPullLoadEnable(false);
    }

    private static TextView newHintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        footerView.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        showHeader();
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader();
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    private void showHeader() {
        headerView.setText(refreshing ? "正在刷新..." : "下拉刷新  最后更新：" + refreshTime);
    }

    /**
     * Only a footer tap leads here, unlike XListView, which also loads more when pulled up past
     * the end.
     */
    private void startLoadMore() {
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footerView.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    /** Sees every event, also those that a row takes, so a pull may start anywhere on the list. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Judges a pull by finger travel and the first visible row at release, unlike
                // XListView, which stretches its header and refreshes when released past a set
                // height.
                if (downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE && getFirstVisiblePosition() == 0
                        && !refreshing && listener != null) {
                    refreshing = true;
                    showHeader();
                    listener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
