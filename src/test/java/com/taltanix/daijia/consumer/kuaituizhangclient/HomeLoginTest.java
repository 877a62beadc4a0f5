/*
 * Drives the home and login screens under Robolectric against StubBackend. Each home entry should
 * lead to login until "login" is set in the "em" preferences. The category panel should pass the
 * chosen label on to the order screen. The banner should advance on a timer while resume saves the
 * location, and a login should store the returned member's ids.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.LoginActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.MainActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiServicePriceActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOverbooking;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PersonalCenterActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.RechargeActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.SetUpActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeLoginTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * This is the same "em" file the activities read, so writing "login" here changes what an
     * already running MainActivity does.
     */
    private final SharedPreferences em = RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE);

    /**
     * Clicks the view and returns the class name of the activity that click started, or null if
     * none started. getNextStartedActivity removes the intent it returns, so each call sees only
     * its own click.
     */
    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void entriesOpenLoginWhileLoggedOutAndTheirScreensOnceLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.btn_paotui, R.id.paotui_dingdan, R.id.paotui_price, R.id.paotui_recharge,
                R.id.rel_to_personal, R.id.rel_to_setup};
        // While logged out, all six entries go to LoginActivity and the category panel stays
        // hidden.
        for (int id : entries) {
            assertEquals(LoginActivity.class.getName(), clickAndGetStarted(main, id));
        }
        assertEquals(View.GONE, main.findViewById(R.id.paotui_category).getVisibility());

        // The flag is written after MainActivity is built, so the screen must check login on each
        // click rather than once at creation.
        em.edit().putBoolean("login", true).commit();
        // Once logged in, btn_paotui starts no screen and opens the category panel in place.
        assertNull(clickAndGetStarted(main, R.id.btn_paotui));
        assertEquals(View.VISIBLE, main.findViewById(R.id.paotui_category).getVisibility());
        assertEquals(PaotuiOrderListActivity.class.getName(), clickAndGetStarted(main, R.id.paotui_dingdan));
        assertEquals(PaoTuiServicePriceActivity.class.getName(), clickAndGetStarted(main, R.id.paotui_price));
        assertEquals(RechargeActivity.class.getName(), clickAndGetStarted(main, R.id.paotui_recharge));
        assertEquals(PersonalCenterActivity.class.getName(), clickAndGetStarted(main, R.id.rel_to_personal));
        assertEquals(SetUpActivity.class.getName(), clickAndGetStarted(main, R.id.rel_to_setup));
    }

    @Test
    public void theCategoryPanelHandsOnItsChoiceAndCloses() {
        em.edit().putBoolean("login", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = main.findViewById(R.id.paotui_category);
        int[] choices = {R.id.qusong_container, R.id.daimai_container, R.id.paidui_container, R.id.other_container};
        String[] categories = {"取送", "代买", "排队", "其他"};
        // Each round reopens the panel and picks one choice. For example, index 2 taps
        // paidui_container and expects "排队" both in the "categoty" extra and in
        // PaotuiOverbooking's txt_type.
        for (int i = 0; i < choices.length; i++) {
            main.findViewById(R.id.btn_paotui).performClick();
            main.findViewById(choices[i]).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(categories[i], intent.getStringExtra("categoty"));
            PaotuiOverbooking booking = Robolectric.buildActivity(PaotuiOverbooking.class, intent).setup().get();
            assertEquals(categories[i], ((TextView) booking.findViewById(R.id.txt_type)).getText().toString());
        }

        // Closing the panel hides it and starts no screen.
        main.findViewById(R.id.btn_paotui).performClick();
        main.findViewById(R.id.close_container).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBannerTurnsEveryFourSecondsAndEachResumeStoresAFix() {
        // The fix is injected before MainActivity is built, so it is available when the activity
        // resumes.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs pending location work before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Preferences hold the coordinates as floats, so they are compared with a tolerance.
        assertEquals(31.2f, em.getFloat("lat", 0), 0.0001);
        assertEquals(121.5f, em.getFloat("lng", 0), 0.0001);

        ViewPager banner = (ViewPager) main.findViewById(R.id.paotui_viewPager);
        // The banner starts at item 2000 and moves one item per four seconds of looper time: 2000,
        // 2001, 2002.
        assertEquals(2000, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2001, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2002, banner.getCurrentItem());
    }

    @Test
    public void loginStoresTheMemberAndAnEmptyPhoneSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty phone field shows the toast and sends nothing: no "login" key is written and
        // the screen stays open.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(em.contains("login"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.login_btn).performClick();
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before reading what was stored.
        StubBackend.await(login::isFinishing);
        assertTrue(em.getBoolean("login", false));
        assertEquals(1L, em.getLong("memberID", 0));
        // The defaults differ from the expected values, so passing proves the keys were written:
        // memberID 1 against default 0, companyID 200 against default -1.
        assertEquals(200L, em.getLong("companyID", -1));
        assertEquals("13800000001", em.getString("phone", null));

        // A fresh login with another number gets another member. companyID 0 against default -1
        // shows that a zero company id is still stored.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900009999");
        login.findViewById(R.id.login_btn).performClick();
        StubBackend.await(login::isFinishing);
        assertEquals(3L, em.getLong("memberID", 0));
        assertEquals(0L, em.getLong("companyID", -1));
    }
}
