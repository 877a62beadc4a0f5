/*
 * Builds both children in code and passes pull-to-refresh on to the listener's onRefresh, while
 * its own scroll listener calls onLoadMore once the last item shows. Two flags gate loading more:
 * hasMore, which the caller sets, and loadingMore, set here before onLoadMore and cleared by
 * setPullLoadMoreCompleted. Before scrolling, the caller must install a LinearLayoutManager
 * through setLinearLayout and set an adapter. It must also call setPullLoadMoreCompleted after
 * every refresh or load.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.pullload;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down refreshes, and scrolling to the last row
 * loads more while more remain.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Starts true so the first reach of the bottom loads; the caller sets it false once the last
     * page has arrived.
     */
    private boolean hasMore = true;
    /**
     * Blocks repeat onLoadMore calls while a load is running, since onScrolled fires many times in
     * one scroll.
     */
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener, a pull still shows the spinner until setRefreshing(false) is
                // called.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // No adapter, or an adapter with 0 items, never triggers a load.
                int count = view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
                // No load starts during a refresh. With 10 items, reaching position 9 triggers one
                // load, and further scrolling does nothing until loadingMore is cleared.
                if (hasMore && !loadingMore && !swipeRefreshLayout.isRefreshing() && listener != null && count > 0
                        && manager.findLastVisibleItemPosition() == count - 1) {
                    // Set before the callback, so a scroll event raised inside it cannot start a
                    // second load.
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Clears both busy states; without this call no further load-more ever fires.
     */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }
}
