/*
 * Tests the home screen: runtime permissions gate the camera and gallery buttons, granted ones
 * open the pick and gallery screens with the interstitial shown, rate and more-apps open store
 * pages, back asks through the exit dialog, and onActivityResult routes a picked or taken picture
 * to the editor. Pictures come through MediaStoreProvider, whose add returns a content Uri that
 * the home screen turns back into the same file path.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /**
     * Grants both storage permissions plus internet and network state; tests call it before
     * starting the activity.
     */
    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Test
    public void withoutPermissionsCameraAndGalleryAskForThem() {
        // Each button gets a fresh home screen, so one request does not affect the other.
        for (int button : new int[]{R.id.camera, R.id.gallery}) {
            Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);
            home.findViewById(button).performClick();
            // The permission request uses code 1, the only intent started is the system's
            // permission request, and the home screen stays open.
            assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
            assertNull(nextStarted());
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void cameraOpensThePickScreenAndShowsTheReadyInterstitial() {
        grantPermissions();
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);
        LinearLayout adLayout = home.findViewById(R.id.adLayout);
        // The home banner is a MaxAdView placed as the first child of adLayout.
        assertTrue(adLayout.getChildAt(0) instanceof MaxAdView);
        MaxInterstitialAd ad = home.interstitialAd;
        assertTrue(ad.isReady());

        home.cameraButton.performClick();
        assertEquals(Ramazan_Pics_Pick_image.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The click shows the ready ad, so it is not ready right after; once the looper runs, the
        // same instance is ready again, reloaded by its listener rather than replaced.
        assertFalse(ad.isReady());
        // Shown and closed: the listener loads the next one.
        idle();
        assertSame(ad, home.interstitialAd);
        assertTrue(ad.isReady());
    }

    @Test
    public void galleryOpensTheGalleryScreen() {
        grantPermissions();
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);
        home.galleryButton.performClick();
        assertEquals(Ramazan_Pics_GalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateUsAndMoreAppsOpenStorePages() {
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);
        home.rateUsButton.performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is built from the app's own package name.
        assertEquals("market://details?id=" + app().getPackageName(), rate.getDataString());
        home.moreAppsButton.performClick();
        Intent more = nextStarted();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No only closes the dialog; Yes also finishes the home screen.
        dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pickedPictureGoesToTheEditor() {
        Uri picked = MediaStoreProvider.install().add("/sdcard/DCIM/picked.jpg");
        Bundle extras = new Bundle();
        extras.putString("from", "gallery");
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);

        // A cancelled result starts nothing, even with a picture attached.
        home.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(picked));
        assertNull(nextStarted());

        // Request code 1 with RESULT_OK opens the editor with the file path under "bmp", passes
        // the result's extras on under "image", and finishes the home screen.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked).putExtras(extras));
        Intent editor = nextStarted();
        assertEquals(Ramazan_Pics_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/picked.jpg", editor.getStringExtra("bmp"));
        assertEquals("gallery", editor.getBundleExtra("image").getString("from"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraResultGoesToTheEditorAndHomeStays() {
        Uri taken = MediaStoreProvider.install().add("/sdcard/DCIM/taken.jpg");
        Ramazan_Pics_MainActivity home = start(Ramazan_Pics_MainActivity.class);

        // Request code 1888, the camera result, also opens the editor with the path but leaves the
        // home screen running.
        home.onActivityResult(1888, Activity.RESULT_OK, new Intent().setData(taken));
        Intent editor = nextStarted();
        assertEquals(Ramazan_Pics_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/taken.jpg", editor.getStringExtra("bmp"));
        assertFalse(home.isFinishing());
    }
}
