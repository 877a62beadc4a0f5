/*
 * Follows the app from screen to screen: the manifest's MAIN/LAUNCHER entry gives the first
 * activity, and each screen's first started intent gives the next. For each screen it builds the
 * activity, flushes posted work, moves the main looper clock three seconds ahead so timed
 * transitions fire, flushes again, and prints the screen's name and visible texts. The walk ends
 * at the first screen that starts nothing.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * against the stub back end, with a location fix on the device, lets each screen run its
 * timers and prints every screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The fix is registered before any activity is built, so the first screen's location
        // request already finds it.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(30);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) throws if the manifest declares no launcher activity; with several, the first one
        // returned is used.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setClassName changes launch itself, which then serves as the first screen's intent.
        Intent next = launch.setClassName(context, launcher.activityInfo.name);
        while (next != null) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            StubBackend.await(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            StubBackend.await(() -> true);
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            // Returns null when the screen started nothing, which ends the loop; if it started
            // several, only the first is followed.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the view tree depth-first, parents before children, and skips any subtree that is not
     * shown. Buttons and edit fields count too, since they extend TextView; views with empty text
     * are left out.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
