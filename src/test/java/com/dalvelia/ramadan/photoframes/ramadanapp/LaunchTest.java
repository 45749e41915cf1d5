/*
 * Checks app start-up: the splash screen and its hand-off to the main screen, and the app-open ad
 * cycle run by the AppOpenManager that the application registers as an activity lifecycle
 * callback. Robolectric's main looper is paused, so each posted callback runs only when a test
 * idles, including the ad's load, show and dismissal. AppOpenManager.isShowingAd is static, while
 * appOpenAd, loadTime and currentActivity belong to the manager instance.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.List;

public class LaunchTest extends AppTest {

    /** The AppOpenManager that MyApplication.onCreate registered with the application. */
    static AppOpenManager appOpenManager() {
        // Reads Application's private callback list by reflection and returns the first
        // AppOpenManager in it; with none registered the test fails with an AssertionError.
        List<?> callbacks = ReflectionHelpers.getField(app(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                return (AppOpenManager) callback;
            }
        }
        throw new AssertionError("no AppOpenManager registered");
    }

    @Test
    public void launchShowsTheSplashThenTheMainScreen() throws Exception {
        assertSame(app(), appOpenManager().application);
        assertEquals("max", AppLovinSdk.getInstance(app()).mediationProvider);

        // Uptime is read before launch so the idle below ends 4900 ms after this point, however
        // much clock the launch used; 200 ms more reaches 5100 ms, so the hand-off must fall
        // between the two.
        long created = SystemClock.uptimeMillis();
        Ramazan_Pics_Splash_Screen splash = (Ramazan_Pics_Splash_Screen)
                launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        assertTrue(splash.imageAnimation.hasStarted());
        assertTrue(splash.textAnimation.hasStarted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Ramazan_Pics_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdLoadsOnFirstStartAndShowsOnTheNext() {
        // Android starts the manifest's provider, which attaches ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class, app().getPackageName() + ".androidx-startup");
        AppOpenManager manager = appOpenManager();

        // setup() runs create, start and resume; idle() then delivers the posted load callback,
        // and the STARTED process state shows the process observer saw the first start.
        ActivityController<Ramazan_Pics_MainActivity> home = Robolectric.buildActivity(Ramazan_Pics_MainActivity.class).setup();
        idle();
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        // loadTime holds wall-clock milliseconds, so it is compared with Date, not with uptime.
        assertTrue(Math.abs(new Date().getTime() - manager.loadTime) < 5000);

        // The app goes to the background and comes back: the loaded ad shows on the activity.
        home.pause().stop();
        // ProcessLifecycleOwner drops below STARTED only after the last activity stops and its own
        // short delay passes; a second of idle covers that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        home.start().resume();
        assertSame(home.get(), manager.currentActivity);
        idle();
        // Showing is posted, so the flag turns true only after the idle above; the shown ad object
        // stays held while it is on screen.
        assertTrue(AppOpenManager.isShowingAd);
        assertSame(first, manager.appOpenAd);

        // The stand-in's ad closes a second after it shows; the manager then loads the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void appOpenAdExpiresFourHoursAfterLoading() {
        AppOpenManager manager = appOpenManager();
        assertFalse(manager.isAdAvailable());
        manager.appOpenAd = new AppOpenAd();
        // 14400000 ms is exactly 4 hours (4 × 3600 × 1000); an ad of that age is no longer
        // available.
        manager.loadTime = new Date().getTime() - 14400000L;
        assertFalse(manager.isAdAvailable());
        // Date is the wall clock, which moves on while the test runs: a second of margin.
        manager.loadTime = new Date().getTime() - 14399000L;
        // 14399000 ms is 4 hours less one second, still inside the limit.
        assertTrue(manager.isAdAvailable());
    }
}
