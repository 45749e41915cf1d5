package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android would (README: mvn -q test -Dtest=StartApp): Robolectric creates
 * MyApplication from the manifest, the launcher activity comes up, the splash's 5 seconds pass,
 * and the screen then in front is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        System.out.println("Launched: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity front = launch(next);
        System.out.println("Screen in front: " + front.getClass().getSimpleName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
        assertEquals(Ramazan_Pics_MainActivity.class, front.getClass());
    }

    /** Does Android's part for a started intent: creates its activity and brings it to the front. */
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
