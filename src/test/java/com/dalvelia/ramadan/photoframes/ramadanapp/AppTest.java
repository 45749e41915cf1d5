/*
 * Base for the Robolectric tests; every helper works on the shared application and the main
 * looper. start builds an activity through its whole lifecycle and then drains the main looper, so
 * callbacks posted during setup have run before a test looks. launch turns an intent taken from
 * nextStarted into a running activity in the same way. The picture helpers write solid-colour PNGs
 * under the folder the app saves into, and touch builds multi-pointer events for the editor's
 * gesture code.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the tests share: Android's part as the host, and pictures to work on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main thread: the stand-in SDKs report there. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start, post-create, resume and visible, so
        // its views are attached before the test uses them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Does Android's part for a started intent: creates its activity and brings it to the front. */
    static Activity launch(Intent intent) throws Exception {
        // The intent's component names the class, so that class is looked up by name and checked
        // to be an Activity before it is started with the same intent and its extras.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns, so two calls in a row see two different starts,
        // and null once none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    static File photoFolder() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Ramazan Mubarak Photo Frame");
    }

    static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File savePicture(File file, int width, int height) throws IOException {
        // Parent folders are created first so that nested paths, such as the old/ subfolder in the
        // gallery tests, can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A touch event with one pointer per x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // An odd trailing value is dropped: five numbers give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are zero and x and y precision are one; the pointer ids 0, 1 and so
        // on equal their indices, which is what the pointer-index bits in the action refer to.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
