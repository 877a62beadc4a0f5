/*
 * Follows the splash screen through first and later launches. After three seconds of looper time,
 * the splash opens either the service agreement or MainActivity and finishes. A location fix makes
 * it store coordinates and download settings into "em" and the AppTelsInfo table. A
 * reverse-geocoding result becomes a stored city and address.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;
import com.taltanix.daijia.consumer.kuaituizhangclient.db.AppTelsInfoEntityManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.MainActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.ServiceAgreementActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences em = app.getSharedPreferences("em", Context.MODE_PRIVATE);

    /**
     * Advancing the main looper three seconds lets the splash's delayed hand-off run before the
     * started intent is read.
     */
    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void firstRunShowsTheAgreementAndAgreeingOpensHome() {
        SplashActivity splash = runSplash();

        // With no flags stored, the splash opens the agreement, finishes, broadcasts
        // INSTALL_SHORTCUT and sets isFirst. The default of true in getBoolean proves that false
        // was written.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ServiceAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        List<String> broadcasts = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            broadcasts.add(intent.getAction());
        }
        assertTrue(broadcasts.contains("com.android.launcher.action.INSTALL_SHORTCUT"));
        assertFalse(em.getBoolean("isFirst", true));

        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.agreed).performClick();
        assertTrue(em.getBoolean("isAgreed", false));
        assertEquals(MainActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void agreedRunGoesHomeUnlessFirstInIsSet() {
        // isAgreed alone sends the splash to MainActivity with isNewRun true.
        em.edit().putBoolean("isAgreed", true).commit();
        SplashActivity splash = runSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNewRun", false));

        // isFirstIn set to true sends the splash back to the agreement even though isAgreed is
        // stored.
        em.edit().putBoolean("isFirstIn", true).commit();
        splash = runSplash();
        assertEquals(ServiceAgreementActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFixStoresTheLocationAndDownloadsTheSettings() {
        // A GPS fix with accuracy 25 is injected before the splash starts, so it is available at
        // launch.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        final AppTelsInfoEntityManager tels = new AppTelsInfoEntityManager(app);

        runSplash();
        // The settings and the four phone rows arrive asynchronously, so the wait covers both.
        StubBackend.await(() -> em.contains("shareTitle") && tels.findAll().size() == 4);

        assertEquals(39.9f, em.getFloat("lat", 0), 0.0001);
        assertEquals(116.4f, em.getFloat("lng", 0), 0.0001);
        assertEquals(25f, em.getFloat("accuracy", 0), 0.0001);
        assertEquals("推荐给好友", em.getString("shareTitle", null));
        // aboutWeb carries the stub server's own port, so the stored link points back at the stub.
        assertEquals("http://127.0.0.1:" + backend.server.getPort() + "/files/about.html", em.getString("aboutWeb", null));
        assertEquals("400-000-0000", em.getString("aboutTel", null));
        assertTrue(em.getBoolean("errandFixPrice", false));
        // The first stored row keeps companyId 200, the city and the tel from the answer's first
        // entry.
        AppTelsInfo first = tels.findAll().get(0);
        assertEquals(Long.valueOf(200), first.companyID);
        assertEquals("北京市", first.city);
        assertEquals("010-20000000", first.tel);
    }

    @Test
    public void backWithinThreeSecondsOpensNoScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Finishing and destroying the splash before its three seconds pass must cancel the
        // hand-off, so no screen starts afterwards.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void settingsAreAskedForAgainOnlyWhileTheSplashIsOpen() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Two answers are tried: one with empty share, about and tels, and one with a null body.
        // Each round resets the answered count, runs the splash and waits 2.5 seconds after the
        // first answer. The count must still be exactly one, so neither answer brings a second
        // request after the splash has handed off.
        for (String answer : new String[]{"{\"code\":0,\"data\":{\"share\":{},\"about\":{},\"tels\":[]}}", null}) {
            backend.answered.set(0);
            backend.answerAll(200, answer);
            runSplash();
            StubBackend.await(() -> backend.answered.get() > 0);
            Thread.sleep(2500);
            assertEquals(1, backend.answered.get());
        }
    }

    @Test
    public void noFixStoresNothingAndFetchesNothing() {
        // With no location fix, the splash stores no coordinates and asks for no settings, so the
        // phone table stays empty.
        runSplash();
        assertFalse(em.contains("lat"));
        assertFalse(em.contains("shareTitle"));
        assertTrue(new AppTelsInfoEntityManager(app).findAll().isEmpty());
    }

    @Test
    public void reverseGeocodingComposesTheAddress() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.city = "北京市";
        address.district = "东城区";
        address.street = "长安街";
        address.streetNumber = "1号";
        // The callback is public, so the test feeds it a result directly. The address joins
        // district, street and number with no separator: 东城区, 长安街 and 1号 become 东城区长安街1号.
        splash.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, null));
        assertEquals("北京市", em.getString("city", null));
        assertEquals("东城区长安街1号", em.getString("address", null));

        // A blank city leaves the stored city unchanged, and an empty district simply drops out of
        // the address.
        address.city = " ";
        address.district = "";
        splash.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, null));
        assertEquals("北京市", em.getString("city", null));
        assertEquals("长安街1号", em.getString("address", null));
    }
}
