/*
 * Tests the splash screen and, on the home screen, its slideshow, rate button, two-press back exit
 * and ad views. Splash and slideshow follow real elapsed time, so the tests sleep, or spin the
 * main looper in small steps against the wall clock. The rate test registers handlers for the
 * store and web intents in the shadow package manager and turns on activity checks, so starting an
 * intent with no handler fails. It then removes network info to reach the offline branch.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Splash_Activity;
import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity.Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the home slideshow, rate, leaving home, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeScreen() throws Exception {
        // Polls up to 40 times, 100 ms apart, about four seconds, for the splash to start home.
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        // Home is built from that very intent.
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class, next).setup().get();
        // Prints the slide count so the run's log shows the start path.
        System.out.println("The app started: splash, then " + home.getClass().getSimpleName()
                + " with " + home.viewPager.getAdapter().getCount() + " slides");
        // The banner was asked for and, with no ad network, stays hidden.
        assertEquals(View.GONE, home.bannerView.getVisibility());
        // The interstitial ad exists but has not loaded, with no ad network.
        assertFalse(home.interstitialAd.isLoaded());
    }

    @Test
    public void slideshowAdvancesEveryThreeSecondsAndWraps() {
        // The controller is kept so the activity's lifecycle can be ended later.
        ActivityController<Start_Activity> controller = Robolectric.buildActivity(Start_Activity.class).setup();
        Start_Activity home = controller.get();
        int[] seen = new int[5];
        for (int i = 0; i < seen.length; i++) {
            // The first read comes after half a second, then one every three seconds; with three
            // slides, the fourth read wraps back to 0.
            waitOnMainLooper(i == 0 ? 500 : 3000);
            seen[i] = home.viewPager.getCurrentItem();
        }
        assertEquals("0 1 2 0 1", seen[0] + " " + seen[1] + " " + seen[2] + " " + seen[3] + " " + seen[4]);
        // Leaving the home screen stops the slideshow.
        controller.pause().stop().destroy();
        waitOnMainLooper(3000);
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void rateOpensStoreThenWebThenOnlyToastsOffline() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // Clears the starts made during setup, so the checks read only the rate button's starts.
        shadowOf(home).clearNextStartedActivities();
        View rate = home.findViewById(R.id.srate);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.getPackageName()));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        packages.addResolveInfoForIntent(store, handler("store.app"));
        packages.addResolveInfoForIntent(web, handler("web.browser"));
        // With checks on, once the store handler is removed, the store intent cannot start and the
        // button turns to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.performClick();
        assertEquals(store.getData(), shadowOf(home).getNextStartedActivity().getData());

        packages.removeResolveInfosForIntent(store, "store.app");
        rate.performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Null network info means offline: nothing starts, and only a toast shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rate.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackOnlyToastsSecondFinishes() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // The first back only toasts; a second back right after finishes.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Resolve info naming a made-up package and activity, enough to make the intent resolve.
     */
    static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Each step also moves the looper's clock by 10 ms, so both real-time checks and scheduled
     * tasks advance; the 200 ms margin lets a change due at the boundary happen before the read.
     */
    static void waitOnMainLooper(long millis) {
        long end = System.currentTimeMillis() + millis + 200;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
