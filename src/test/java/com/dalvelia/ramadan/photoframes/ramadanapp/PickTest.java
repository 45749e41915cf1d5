/*
 * Checks the picture picker screen: the apps its load button offers, how a picked or captured
 * picture reaches the crop view, the permission-result path, the crop size and the hand-offs to
 * the editor and home screens. MediaStoreProvider answers media store Uris, and knowApp makes the
 * shadow package manager resolve chosen intents. Results are fed by calling the result methods
 * directly, and the crop view decodes on the calling thread, so sizes are checked at once.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PickTest extends AppTest {

    /**
     * Resolution is per intent, so GET_CONTENT with an image type and GET_CONTENT on the media
     * store Uri count as two different apps.
     */
    static void knowApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** A picture that a gallery app hands over as a content Uri. */
    static Uri galleryPicture(int width, int height) {
        // insertImage needs the provider in place: it inserts a row, then writes the bitmap
        // through openFile, which gives a row without a path a cache file named media plus its id.
        MediaStoreProvider.install();
        return Uri.parse(MediaStore.Images.Media.insertImage(app().getContentResolver(), picture(width, height, Color.RED), "picked", null));
    }

    /**
     * With nothing loaded the drawable is null and this throws.
     */
    static Bitmap shown(Ramazan_Pics_Pick_image pick) {
        return ((BitmapDrawable) pick.cropview.getDrawable()).getBitmap();
    }

    @Test
    public void loadImageOffersCameraGalleryAndDocumentApps() {
        MediaStoreProvider media = MediaStoreProvider.install();
        knowApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera.app");
        knowApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "gallery.app");
        knowApp(new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "documents.app");
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);

        pick.findViewById(R.id.loadimage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(pick).getNextStartedActivityForResult();
        // The chooser is started for result with code 200, the code the result tests pass back.
        assertEquals(200, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The documents app is the main target; camera and gallery ride along as initial intents,
        // in that order.
        assertEquals("documents.app", target.getPackage());
        Parcelable[] others = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, others.length);
        Intent camera = (Intent) others[0];
        assertEquals("camera.app", camera.getPackage());
        // Android hands the camera app the output file as a media store Uri.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // pathOf maps the Uri's id n back to row n - 1, the row the provider added when asked to
        // scan the output path.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pickImageResult.jpeg").getAbsolutePath(),
                media.pathOf(output));
        assertEquals("gallery.app", ((Intent) others[1]).getPackage());
    }

    @Test
    public void galleryResultIsShownForCropping() {
        Uri picked = galleryPicture(400, 300);
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);
        assertEquals(View.GONE, pick.crop.getVisibility());

        pick.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(400, shown(pick).getWidth());
        assertEquals(300, shown(pick).getHeight());
        assertEquals(View.GONE, pick.loadLayout.getVisibility());
        assertEquals(View.VISIBLE, pick.crop.getVisibility());
    }

    @Test
    public void resultWithoutDataReadsTheCameraFile() throws Exception {
        // A result with no Intent makes the screen read the camera's output file, so a 120 x 80
        // file is written there first.
        savePicture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pickImageResult.jpeg"), 120, 80);
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);
        pick.onActivityResult(200, Activity.RESULT_OK, null);
        assertEquals(120, shown(pick).getWidth());
        assertEquals(80, shown(pick).getHeight());
    }

    @Test
    public void permissionResultLoadsThePendingPictureOrSaysWhy() {
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);
        Ramazan_Pics_Pick_image.pendingUri = galleryPicture(50, 40);
        // pendingUri is static and set before the result; a denial leaves the crop view empty, a
        // grant loads the waiting picture.
        pick.onRequestPermissionsResult(0, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Required permissions are not granted", ShadowToast.getTextOfLatestToast());
        assertNull(pick.cropview.getDrawable());

        pick.onRequestPermissionsResult(0, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(50, shown(pick).getWidth());
        assertEquals(View.GONE, pick.loadLayout.getVisibility());
        assertEquals(View.VISIBLE, pick.crop.getVisibility());
    }

    @Test
    public void cropKeepsAtMost500By500AndOpensTheEditor() {
        Uri picked = galleryPicture(1000, 500);
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);
        pick.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picked));

        pick.crop.performClick();
        // For 1000 x 500 inside 500 x 500, scale = min(1, 500/1000, 500/500) = 0.5, giving 500 x
        // 250; the cap at 1 keeps smaller pictures from being enlarged.
        assertEquals(500, Ramazan_Pics_Pick_image.croppedBitmap.getWidth());
        assertEquals(250, Ramazan_Pics_Pick_image.croppedBitmap.getHeight());
        // The cropped bitmap reaches the editor through the static croppedBitmap.
        assertEquals(Ramazan_Pics_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void backGoesHome() {
        Ramazan_Pics_Pick_image pick = start(Ramazan_Pics_Pick_image.class);
        assertSame(pick.bannerAd, ((LinearLayout) pick.findViewById(R.id.adLayout)).getChildAt(0));
        pick.onBackPressed();
        assertEquals(Ramazan_Pics_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pick.isFinishing());
    }
}
