/*
 * Tests the errand order list and the finished-order screen against StubBackend's order store,
 * logged in as member 1. The open tab pages orders ten at a time in a RecyclerView and shows
 * per-status counts. The review and finished tabs swap in other lists; the finished one is an
 * XListView with a load-more footer and pull-to-refresh. Each row opens a screen chosen by its
 * status. PaoTuiOrderOver formats money, stars, satisfaction and images from the "paotuiOrder"
 * extra.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.AutoScrollViewPager;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderDetail2;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderOver;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderReview;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderRunning;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that a page of rows is laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersTest {

    /**
     * The stub also keeps a JSON store whose "orders" array the tests extend. As the counts below
     * show, it already holds four open orders for member 1 with statuses 0 to 3, plus one awaiting
     * review.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void logIn() {
        // Every test runs as logged-in member 1, the member whose orders the list requests.
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putLong("memberID", 1).commit();
    }

    /**
     * Appends count orders for member 1 to the stub store. For example, addOrders(2, 4, true) adds
     * X4-0 and X4-1 with status 4 and review true. The list sees them on its next request.
     */
    private void addOrders(int count, int status, boolean review) {
        for (int i = 0; i < count; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("memberId", 1);
            order.addProperty("orderNo", "X" + status + "-" + i);
            order.addProperty("orderType", "qusong");
            order.addProperty("title", "order " + i);
            order.addProperty("status", status);
            order.addProperty("review", review);
            backend.server.store.getAsJsonArray("orders").add(order);
        }
    }

    /**
     * Depth-first search: returns the view itself if it matches, otherwise the first match among
     * its descendants in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOpenListPagesToTheLastOfTwentyFiveOrdersAndShowsTheCounts() {
        // 21 waiting orders plus the stub's four make 25 open orders, which arrive in pages of
        // ten.
        addOrders(21, 1, false);
        PaotuiOrderListActivity list = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
        final RecyclerView recycler = find(list.findViewById(R.id.order_pull_load_view), RecyclerView.class);
        // Each wait sees a page land, and scrolling to its last row asks for the next page: 10,
        // then 20, then the final 5 for 25.
        for (int expected : new int[]{10, 20, 25}) {
            StubBackend.await(() -> recycler.getAdapter().getItemCount() == expected);
            recycler.scrollToPosition(expected - 1);
        }
        // The counts arrive separately from the pages, so they get their own wait.
        StubBackend.await(() -> text(list, R.id.txt_wait_accept).contains("23"));
        assertEquals(25, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.order_status_num_container).getVisibility());
        // Waiting 23 is the 21 added orders plus the stub's statuses 0 and 1. Running 2 is
        // statuses 2 and 3, unfinished 25 counts both, and the one review order gives 待评价(1).
        assertEquals("  等待接单（23）", text(list, R.id.txt_wait_accept));
        assertEquals("  正在执行（2）", text(list, R.id.txt_run_accept));
        assertEquals("未完成(25)", text(list, R.id.txt_current_order));
        assertEquals("待评价(1)", text(list, R.id.txt_daipingjia));
        assertEquals(View.GONE, list.findViewById(R.id.no_order).getVisibility());
    }

    @Test
    public void rowsOpenTheScreenOfTheirStatus() {
        PaotuiOrderListActivity list = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
        RecyclerView recycler = find(list.findViewById(R.id.order_pull_load_view), RecyclerView.class);
        StubBackend.await(() -> recycler.getAdapter().getItemCount() == 4);
        Class<?>[] screens = {PaoTuiOrderDetail2.class, PaoTuiOrderDetail2.class, PaoTuiOrderRunning.class, PaoTuiOrderRunning.class};
        Intent intent = null;
        for (int i = 0; i < screens.length; i++) {
            // Row i has status i: 0 and 1 open PaoTuiOrderDetail2, 2 and 3 open
            // PaoTuiOrderRunning. The order travels as a serializable "paotuiOrder" extra.
            recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            intent = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i, ((PaoTuiOrder) intent.getSerializableExtra("paotuiOrder")).status);
        }
        // The last intent, for the status-3 order, is replayed into PaoTuiOrderRunning to check
        // that order's title.
        Activity running = Robolectric.buildActivity(PaoTuiOrderRunning.class, intent).setup().get();
        assertEquals("遛狗", text(running, R.id.detail_title));

        // The review tab replaces the list content, so the RecyclerView is looked up again inside
        // the wait. A view holder must also exist before its row can be clicked.
        list.findViewById(R.id.txt_daipingjia).performClick();
        StubBackend.await(() -> {
            RecyclerView reviews = find(list.findViewById(R.id.order_pull_load_view), RecyclerView.class);
            return reviews.getAdapter().getItemCount() == 1 && reviews.findViewHolderForAdapterPosition(0) != null;
        });
        // The count panel belongs to the open tab and hides on the review tab.
        assertEquals(View.GONE, list.findViewById(R.id.order_status_num_container).getVisibility());
        find(list.findViewById(R.id.order_pull_load_view), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(PaoTuiOrderReview.class.getName(), review.getComponent().getClassName());
        Activity reviewScreen = Robolectric.buildActivity(PaoTuiOrderReview.class, review).setup().get();
        assertEquals("送钥匙", text(reviewScreen, R.id.detail_title));
        assertEquals("PT1005", text(reviewScreen, R.id.txt_order_number));
    }

    @Test
    public void anEmptyListShowsItsNoticeAndAFailedLoadItsToast() {
        // Member 9 has no orders in the stub, so the first load ends with the no_order notice.
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit().putLong("memberID", 9).commit();
        PaotuiOrderListActivity list = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
        StubBackend.await(() -> list.findViewById(R.id.no_order).getVisibility() == View.VISIBLE);

        // With the server stopped, loading the review tab fails and toasts the conn_error string.
        backend.server.stop();
        list.findViewById(R.id.txt_daipingjia).performClick();
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.conn_error), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the finished tab over thirteen finished orders and waits for its first page of ten. */
    private XListView finishedList(PaotuiOrderListActivity list) {
        // 13 finished orders plus the stub's two make fifteen. The first page fills the adapter to
        // 12: an item at 0 whose text ends in a date and time, ten orders at 1 to 10, and the
        // footer at 11.
        addOrders(13, 4, true);
        list.findViewById(R.id.txt_finished).performClick();
        StubBackend.await(() -> find(list.findViewById(R.id.fragment), XListView.class) != null
                && find(list.findViewById(R.id.fragment), XListView.class).getAdapter().getCount() == 12);
        return find(list.findViewById(R.id.fragment), XListView.class);
    }

    @Test
    public void theFinishedListRefreshesLoadsMoreAndOpensTheFinishedScreen() throws Exception {
        PaotuiOrderListActivity list = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
        XListView listView = finishedList(list);
        TextView footer = (TextView) listView.getAdapter().getView(11, null, listView);
        assertTrue(((TextView) listView.getAdapter().getView(0, null, listView)).getText().toString().matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, footer.getVisibility());

        // One second after the click, the count is still 12, so the page is not added at once.
        // Once it lands, 12 + 5 = 17 covers all fifteen orders, and the footer hides.
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        assertEquals(12, listView.getAdapter().getCount());
        StubBackend.await(() -> listView.getAdapter().getCount() == 17);
        assertEquals(View.GONE, footer.getVisibility());

        // A downward drag of 190 pixels starting on row 1 triggers a refresh. The list returns to
        // its first page of 12, and the footer shows again.
        long now = SystemClock.uptimeMillis();
        float onRow = listView.getChildAt(1).getTop() + 10;
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, onRow, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, onRow + 140, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, onRow + 190, 0));
        StubBackend.await(() -> listView.getAdapter().getCount() == 12 && footer.getVisibility() == View.VISIBLE);

        // Position 1 is the first order, PT1006 from the stub, and a finished row opens
        // PaoTuiOrderOver.
        listView.getAdapter().getView(1, null, listView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PaoTuiOrderOver.class.getName(), intent.getComponent().getClassName());
        assertEquals("PT1006", ((PaoTuiOrder) intent.getSerializableExtra("paotuiOrder")).orderNo);
    }

    @Test
    public void aFinishedPageThatFailsStopsLoadingAndTheNextOneLoads() throws Exception {
        XListView listView = finishedList(Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get());
        TextView footer = (TextView) listView.getAdapter().getView(11, null, listView);
        // Three failing pages, two with a body and one without, each flip the footer to "正在加载..."
        // at once and back to "查看更多". None adds a row, so the count stays 12.
        for (String body : new String[]{"server error", null, "server error"}) {
            backend.answerAll(500, body);
            footer.performClick();
            assertEquals("正在加载...", footer.getText().toString());
            StubBackend.await(() -> footer.getText().toString().equals("查看更多"));
        }
        assertEquals(12, listView.getAdapter().getCount());

        // A successful page still loads after the failures, and its one order takes the count from
        // 12 to 13.
        backend.answerAll(200, "{\"code\":0,\"data\":{\"total\":13,\"content\":[{\"orderNo\":\"PT2\",\"status\":4,\"review\":true}]}}");
        footer.performClick();
        StubBackend.await(() -> listView.getAdapter().getCount() == 13);
    }

    @Test
    public void theOpenListComesBackWhenItsScreenIsRecreated() {
        ActivityController<PaotuiOrderListActivity> controller = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup();
        // Right after recreation the list may not exist yet, so the wait tolerates null until the
        // rebuilt list holds the four orders again.
        controller.recreate();
        StubBackend.await(() -> {
            RecyclerView recycler = find(controller.get().findViewById(R.id.order_pull_load_view), RecyclerView.class);
            return recycler != null && recycler.getAdapter().getItemCount() == 4;
        });
    }

    private static PaoTuiOrder order(String type, double shouldPay, double realPay, double score, String imgs) {
        PaoTuiOrder order = new PaoTuiOrder();
        order.orderType = type;
        order.title = "送蛋糕";
        order.orderNo = "PT1";
        order.shouldPay = shouldPay;
        order.realPay = realPay;
        order.score = score;
        order.imgs = imgs;
        return order;
    }

    private static PaoTuiOrderOver over(PaoTuiOrder order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaoTuiOrderOver.class).putExtra("paotuiOrder", order);
        return Robolectric.buildActivity(PaoTuiOrderOver.class, intent).setup().get();
    }

    /**
     * Counts the five star images whose drawable was created from map_info_bright_star; every
     * other drawable is ignored.
     */
    private static int brightStars(Activity activity) {
        int[] stars = {R.id.star_img_1, R.id.star_img_2, R.id.star_img_3, R.id.star_img_4, R.id.star_img_5};
        int bright = 0;
        for (int id : stars) {
            if (shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.map_info_bright_star) {
                bright++;
            }
        }
        return bright;
    }

    @Test
    public void theFinishedScreenShowsMoneyStarsAndSatisfaction() {
        // shouldPay 20 and realPay 25.5 show as 20.0+5.5元, where 5.5 is the difference. Score 4.5
        // lights four stars, draws the fifth from map_info_ban_star and reads （非常满意）.
        PaoTuiOrderOver qusong = over(order("qusong", 20, 25.5, 4.5, null));
        assertEquals("20.0+5.5元", text(qusong, R.id.txt_money));
        assertEquals("（非常满意）", text(qusong, R.id.man_yi_du));
        assertEquals(4, brightStars(qusong));
        assertEquals(R.drawable.map_info_ban_star,
                shadowOf(((ImageView) qusong.findViewById(R.id.star_img_5)).getDrawable()).getCreatedFromResId());
        // A qusong order shows the start phone row, and with no imgs the no-image notice appears.
        assertEquals(View.VISIBLE, qusong.findViewById(R.id.order_start_phone_container).getVisibility());
        assertEquals(View.VISIBLE, qusong.findViewById(R.id.txt_no_img).getVisibility());

        // Equal amounts of 30 give just 30.0元, and score 4 gives four bright stars and （满意）. For
        // daimai, the start phone, time and address rows and the divider are hidden, and the
        // labels change.
        PaoTuiOrderOver daimai = over(order("daimai", 30, 30, 4, null));
        assertEquals("30.0元", text(daimai, R.id.txt_money));
        assertEquals("（满意）", text(daimai, R.id.man_yi_du));
        assertEquals(4, brightStars(daimai));
        assertEquals(View.GONE, daimai.findViewById(R.id.order_start_phone_container).getVisibility());
        assertEquals(View.GONE, daimai.findViewById(R.id.order_start_time_container).getVisibility());
        assertEquals(View.GONE, daimai.findViewById(R.id.order_start_address_container).getVisibility());
        assertEquals(View.GONE, daimai.findViewById(R.id.cut_off_rule).getVisibility());
        assertEquals("交付时间：", text(daimai, R.id.word_end_time));
        assertEquals("手机号码：", text(daimai, R.id.word_end_phone));
        assertEquals("任务起点：", text(daimai, R.id.word_start_address));
        assertEquals("任务终点：", text(daimai, R.id.word_end_address));
        // A daimai order with a startAddress shows the start address row again, holding that
        // address.
        PaoTuiOrder withStart = order("daimai", 30, 30, 4, null);
        withStart.startAddress = "西单图书大厦";
        PaoTuiOrderOver daimaiFrom = over(withStart);
        assertEquals(View.VISIBLE, daimaiFrom.findViewById(R.id.order_start_address_container).getVisibility());
        assertEquals("西单图书大厦", text(daimaiFrom, R.id.txt_order_start_address));

        assertEquals("（一般）", text(over(order("other", 10, 10, 3, null)), R.id.man_yi_du));
    }

    @Test
    public void aThumbnailOpensThePagerAtItsImageAndBackClosesThePagerFirst() {
        // The imgs value holds two comma-separated entries, so two thumbnails show, the third
        // stays hidden and the no-image notice hides.
        PaoTuiOrderOver screen = over(order("qusong", 20, 20, 5, "cake_big.png-cake_small.png,box_big.png-box_small.png"));
        ImageView second = (ImageView) screen.findViewById(R.id.detail_img_2);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_no_img).getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_img_3).getVisibility());
        // Thumbnails load asynchronously, so the second one's drawable is awaited before the
        // click.
        StubBackend.await(() -> second.getDrawable() != null);

        // Clicking the second thumbnail opens the pager at item 1, that image's zero-based index.
        second.performClick();
        View pagerContainer = screen.findViewById(R.id.big_imgs_container);
        assertEquals(View.VISIBLE, pagerContainer.getVisibility());
        assertEquals(1, find(pagerContainer, AutoScrollViewPager.class).getCurrentItem());

        // The first Back only closes the pager and keeps the screen open; the second Back finishes
        // it.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, pagerContainer.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertNotNull(second.getDrawable());
    }
}
