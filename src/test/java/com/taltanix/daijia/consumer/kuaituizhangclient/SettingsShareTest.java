/*
 * Robolectric tests drive the settings screen, the share screen, the about page and the rent-car
 * screen against the in-memory server that the StubBackend rule starts for each test. Each test
 * writes the "em" preferences and the local phone table before it builds the activity it checks,
 * because the texts and intents it asserts come from those values. Server-side effects are read
 * straight from the server's store through shares(), with no HTTP round trip. Share screens are
 * kept as controllers so that teardown, or a test itself, can destroy them while the share service
 * lives on.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.connector.JavaScriptBridge;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;
import com.taltanix.daijia.consumer.kuaituizhangclient.db.AppTelsInfoEntityManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.AboutUsActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.DaijiaAgreementActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.FeedbackActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.MainActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.RecommendFriendsActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.RentCarSuccessed;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.SetUpActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.TwoDimensionCodeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    /**
     * JUnit runs the rule's before() ahead of each test and after() once it ends, so every test
     * gets a freshly loaded server store and system properties that point at that server's port.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The preferences file the screens read their login, company, city and share values from;
     * every test seeds it through edit() and commit() before building a screen.
     */
    private final SharedPreferences em = RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE);

    /** Share screens opened by a test; the share service outlives each test. */
    private final List<ActivityController<RecommendFriendsActivity>> shareScreens = new ArrayList<>();

    /**
     * Also called in the middle of aClosedShareScreenHearsNoMoreShares. Clearing the forced latest
     * version keeps a later test from seeing an update. Each share screen goes through pause, stop
     * and destroy in lifecycle order, so its teardown callbacks run as they would on a device.
     */
    @After
    public void noNewerVersionAndNoShareScreen() {
        UmengUpdateAgent.setLatestVersion(null);
        for (ActivityController<RecommendFriendsActivity> screen : shareScreens) {
            screen.pause().stop().destroy();
        }
        shareScreens.clear();
    }

    /**
     * Reads the counter of the first member in the store; the shares in these tests use phone
     * 13800000001, and the assertions depend on that phone being the first member.
     */
    private int shares() {
        return backend.server.store.getAsJsonArray("members").get(0).getAsJsonObject().get("shares").getAsInt();
    }

    /**
     * Writes one row into the app's local phone table through its entity manager, so SetUpActivity
     * finds it when it is built later in the same test.
     */
    private void addTel(long companyId, String city, boolean isMain, String tel) {
        AppTelsInfo info = new AppTelsInfo();
        info.companyID = companyId;
        info.city = city;
        info.isMain = isMain;
        info.tel = tel;
        new AppTelsInfoEntityManager(RuntimeEnvironment.getApplication()).create(info);
    }

    /**
     * Builds a new SetUpActivity for each call, so every login, company and city combination is
     * read fresh at setup; the returned value is the text of the service_phone view.
     */
    private String hotline(boolean login, long companyId, String city) {
        em.edit().putBoolean("login", login).putLong("companyID", companyId).putString("city", city).commit();
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        return ((TextView) setUp.findViewById(R.id.service_phone)).getText().toString();
    }

    @Test
    public void theHotlineIsPickedByCompanyThenCityThenAnyMainNumber() {
        // The table holds a Shanghai number that is not main, a company-200 Beijing number, and
        // two main numbers, with Beijing's added before Guangzhou's.
        addTel(0, "上海市", false, "021-30000000");
        addTel(200, "北京市", false, "010-20000000");
        addTel(0, "北京市", true, "010-10000000");
        addTel(0, "广州市", true, "020-40000000");
        // Company 200 in Beijing matches its own row, 010-20000000.
        assertEquals("010-20000000", hotline(true, 200, "北京市"));
        // Company 5 has no row, so the Beijing main number wins over the company-200 Beijing row.
        assertEquals("010-10000000", hotline(true, 5, "北京市"));
        // The company-200 row is for Beijing, so in Shanghai the city's number is chosen even
        // though it is not main.
        assertEquals("021-30000000", hotline(true, 200, "上海市"));
        // Shenzhen has no row, so a main number is shown; the Beijing one was added first.
        assertEquals("010-10000000", hotline(true, 0, "深圳市"));
        // Logged out, the field stays empty whatever the company and city.
        assertEquals("", hotline(false, 200, "北京市"));
    }

    @Test
    public void rowsOpenTheirScreensAndTheHotlineCallsTheShownNumber() {
        addTel(0, "北京市", true, "010-10000000");
        em.edit().putBoolean("login", true).putString("city", "北京市").commit();
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertEquals("1.0", ((TextView) setUp.findViewById(R.id.versions_code)).getText().toString());
        int[] rows = {R.id.share_friends, R.id.feedback, R.id.about_us, R.id.driving_agreement, R.id.two_dimension_code};
        Class<?>[] screens = {RecommendFriendsActivity.class, FeedbackActivity.class, AboutUsActivity.class,
                DaijiaAgreementActivity.class, TwoDimensionCodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setUp.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns from the queue, so each pass of
            // the loop sees only the intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
        }
        // The call intent must carry the number the screen shows; here the only main number is the
        // one shown for Beijing.
        setUp.findViewById(R.id.service_hotline).performClick();
        Intent call = shadowOf(setUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-10000000", call.getDataString());
    }

    @Test
    public void theVersionRowReportsUpToDateOrOpensTheUpdateDialog() {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.findViewById(R.id.new_versions).performClick();
        // The version check answers asynchronously, so the test pumps the main looper until a
        // toast appears instead of reading it right after the click.
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您使用的是最新版本，不需要更新", ShadowToast.getTextOfLatestToast());

        UmengUpdateAgent.setLatestVersion("1.1");
        setUp.findViewById(R.id.new_versions).performClick();
        StubBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.1"));
        // Still one toast: the second click, with a newer version set, only opened the dialog.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void exitClearsTheFlagsAndClosesEveryScreen() {
        // Both flags start true so that the assertions below can only pass if the exit writes
        // them.
        em.edit().putBoolean("login", true).putBoolean("isAgreed", true).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a condition that is already true, await only idles the main looper once for 20 ms,
        // which flushes the work the confirm click posted.
        StubBackend.await(() -> true);
        // The default passed is true, so a removed key would also fail; the flags must be stored
        // as false.
        assertFalse(em.getBoolean("login", true));
        assertFalse(em.getBoolean("isAgreed", true));
        assertTrue(main.isFinishing());
        assertTrue(setUp.isFinishing());
    }

    /**
     * Seeds the share texts and an image served from the stub server, builds the share screen, and
     * optionally removes one platform's SSO handler before clicking. The platform argument is an
     * item index in the chooser dialog; index 6 is the one the tests expect to send an SMS.
     */
    private RecommendFriendsActivity share(int platform, SHARE_MEDIA withoutHandler) {
        // The server was started on port 0, so the image address has to use the port it actually
        // received.
        String base = "http://127.0.0.1:" + backend.server.getPort();
        em.edit().putString("phone", "13800000001").putString("shareTitle", "推荐给好友")
                .putString("shareContent", "跑腿代办").putString("shareImage", base + "/files/share.png").commit();
        // The controller is kept rather than just the activity, because teardown drives the
        // lifecycle through it.
        shareScreens.add(Robolectric.buildActivity(RecommendFriendsActivity.class).setup());
        RecommendFriendsActivity activity = shareScreens.get(shareScreens.size() - 1).get();
        assertEquals("推荐给好友", ((TextView) activity.findViewById(R.id.share_title)).getText().toString());
        if (withoutHandler != null) {
            SocializeConfig.removeSsoHandler(withoutHandler);
        }
        activity.findViewById(R.id.share_friends).performClick();
        // The chooser is the newest dialog, opened by the click just above.
        AlertDialog platforms = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(platforms).clickOnItem(platform);
        return activity;
    }

    /**
     * One share shows the success toast, hands the SMS app the share content, and raises the
     * server count to 1. The share image must then load from /files/share.png. Two more shares
     * bring the count to 3. Last, logged in as member 1, the order list must still reach the
     * server and show four unfinished orders from the stub data.
     */
    @Test
    public void completedSharesAreCountedByTheServerAndLeaveItReachable() {
        RecommendFriendsActivity activity = share(6, null);
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("跑腿代办", sms.getStringExtra("sms_body"));
        StubBackend.await(() -> shares() == 1);
        ImageView image = (ImageView) activity.findViewById(R.id.share_image);
        StubBackend.await(() -> image.getDrawable() instanceof BitmapDrawable);

        // Every share needs the row clicked again, because each click opens a new chooser dialog.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.share_friends).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        }
        StubBackend.await(() -> shares() == 3);
        em.edit().putBoolean("login", true).putLong("memberID", 1).commit();
        PaotuiOrderListActivity list = Robolectric.buildActivity(PaotuiOrderListActivity.class).setup().get();
        StubBackend.await(() -> ((TextView) list.findViewById(R.id.txt_current_order)).getText().toString().equals("未完成(4)"));
    }

    @Test
    public void aClosedShareScreenHearsNoMoreShares() throws Exception {
        share(6, null);
        StubBackend.await(() -> shares() == 1);
        // Destroys the first share screen and empties the list before the second share, so only
        // the second screen should react to it.
        noNewerVersionAndNoShareScreen();
        share(6, null);
        StubBackend.await(() -> shares() == 2);
        // The sleep gives any extra share post time to reach the server; a count of 2 and two
        // toasts show that the destroyed screen neither posted nor toasted for the second share.
        Thread.sleep(500);
        assertEquals(2, shares());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aShareWithoutAHandlerFails() throws Exception {
        // With the handler removed, the chosen platform must report that it has no authorization,
        // and after 300 ms the server must have counted nothing.
        share(4, SHARE_MEDIA.SINA);
        assertEquals("分享失败 没有授权", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, shares());
    }

    @Test
    public void theAboutPageShowsTheStoredPageAndItsBackCloses() {
        // The stored address is loaded exactly as given; Robolectric's WebView only records it and
        // fetches nothing, so no port is needed.
        em.edit().putString("aboutWeb", "http://127.0.0.1/files/about.html").putString("aboutTel", "400-000-0000").commit();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = (WebView) about.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/files/about.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("400-000-0000", ((TextView) about.findViewById(R.id.customer_phone)).getText().toString());
        ((JavaScriptBridge) shadowOf(web).getJavascriptInterface("android")).back();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theRentCarScreenCountsDownAndClosesAndBackStopsIt() throws Exception {
        RentCarSuccessed screen = Robolectric.buildActivity(RentCarSuccessed.class).setup().get();
        TextView countdown = (TextView) screen.findViewById(R.id.cut_down);
        // Each pass of await advances the main looper clock by 20 ms and also sleeps 20 ms of real
        // time, so the countdown moves on whichever clock it uses. It must pass through 4 and end
        // at 0 as the screen finishes.
        StubBackend.await(() -> countdown.getText().toString().equals("4秒后自动关闭"));
        StubBackend.await(screen::isFinishing);
        assertEquals("0秒后自动关闭", countdown.getText().toString());

        RentCarSuccessed stopped = Robolectric.buildActivity(RentCarSuccessed.class).setup().get();
        // Back must finish the screen at once and also stop the countdown.
        stopped.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(stopped.isFinishing());
        // The real-time sleep lets any tick timed by the wall clock come due, and the await that
        // follows runs whatever it posted. The text staying empty shows that no tick reached the
        // view after back.
        Thread.sleep(1500);
        StubBackend.await(() -> true);
        assertEquals("", ((TextView) stopped.findViewById(R.id.cut_down)).getText().toString());
    }
}
