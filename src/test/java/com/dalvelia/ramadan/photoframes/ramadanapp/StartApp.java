package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

/**
 * Starts the app as Android would (README: mvn -q test -Dtest=StartApp): Robolectric creates
 * MyApplication from the manifest, the launcher activity comes up, the splash's 5 seconds pass,
 * and the screen then in front is printed.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MyApplication app = app();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Launched: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity front = launch(nextStarted());
        System.out.println("Screen in front: " + front.getClass().getSimpleName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
        assertEquals(Ramazan_Pics_MainActivity.class, front.getClass());
    }
}
