/*
 * Tests the gallery grid and the detail pager against real PNG files written under the app's photo
 * folder before each test: two at its top and one in an old/ subfolder, so the grid is checked to
 * reach nested folders. Detail screens are started directly with the "data" and "pos" extras the
 * grid sends. Glide decodes on its own threads, so picture checks poll the main looper until an
 * ImageView has a drawable.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryTest extends AppTest {
    File first;
    File second;
    File nested;

    @Before
    public void savedPictures() throws Exception {
        // The sizes differ, 100x100, 120x80 and 90x60, so a decoded width tells which file was
        // used.
        first = savePicture(new File(photoFolder(), "IMG_1.png"), 100, 100);
        second = savePicture(new File(photoFolder(), "IMG_2.png"), 120, 80);
        nested = savePicture(new File(photoFolder(), "old/IMG_3.png"), 90, 60);
    }

    /** Runs the main thread until Glide, working on its own threads, has put a picture in view. */
    static void awaitPicture(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(view.getDrawable());
    }

    static Ramazan_Pics_DetailActivity detail(ArrayList<String> paths, int pos) {
        // Builds the same intent a tap in the grid sends.
        Intent intent = new Intent(app(), Ramazan_Pics_DetailActivity.class).putStringArrayListExtra("data", paths).putExtra("pos", pos);
        return start(Ramazan_Pics_DetailActivity.class, intent);
    }

    ArrayList<String> paths() {
        // A new mutable list on each call, in the order first, second, nested, so index 2 is
        // always the nested picture.
        return new ArrayList<>(Arrays.asList(first.getPath(), second.getPath(), nested.getPath()));
    }

    @Test
    public void gridShowsEverySavedPictureAndOpensTheTappedOne() throws Exception {
        Ramazan_Pics_GalleryActivity gallery = start(Ramazan_Pics_GalleryActivity.class);
        // The banner view is the first child of adLayout, and the interstitial is already loaded
        // when start returns.
        assertSame(gallery.bannerAd, ((LinearLayout) gallery.findViewById(R.id.adLayout)).getChildAt(0));
        assertTrue(gallery.interstitialAd.isReady());
        assertEquals(3, gallery.recyclerView.getAdapter().getItemCount());
        // Only membership is checked, not the order of the listing.
        assertTrue(gallery.imagePaths.containsAll(paths()));
        // The grid cell's item view is the ImageView itself, here at position 2.
        ImageView item = (ImageView) gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        awaitPicture(item);

        item.performClick();
        Intent open = nextStarted();
        assertEquals(Ramazan_Pics_DetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail intent carries the gallery's own path list and the tapped index.
        assertEquals(gallery.imagePaths, open.getStringArrayListExtra("data"));
        assertEquals(2, open.getIntExtra("pos", -1));

        // Back from the gallery returns to the home screen and finishes the gallery.
        gallery.onBackPressed();
        assertEquals(Ramazan_Pics_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void withoutTheFolderTheGridIsEmptyAndDeleteDoesNothing() {
        ArrayList<String> paths = paths();
        // Files are deleted before their folders, since File.delete fails on a non-empty
        // directory, and each delete is asserted.
        for (File file : new File[]{first, second, nested, nested.getParentFile(), photoFolder()}) {
            assertTrue(file.delete());
        }
        assertEquals(0, start(Ramazan_Pics_GalleryActivity.class).recyclerView.getAdapter().getItemCount());
        // With the files gone, delete in the detail screen shows no dialog at all.
        detail(paths, 0).deleteButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pagerOpensOnTheChosenPictureAndFollowsSwipes() throws Exception {
        Ramazan_Pics_DetailActivity detail = detail(paths(), 1);
        // The pager opens at pos; the page for the second file is found by matching its fragment's
        // imageUrl rather than by index.
        assertEquals(1, detail.viewPager.getCurrentItem());
        ImageView page = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (second.getPath().equals(((Ramazan_Pics_DetailActivity.PreviewFragment) fragment).imageUrl)) {
                page = fragment.getView().findViewById(R.id.GalleryPreviewImg);
            }
        }
        awaitPicture(page);

        // Moving to page 2 without animation updates the title to that path, as well as
        // currentFile and currentPosition.
        detail.viewPager.setCurrentItem(2, false);
        assertEquals(nested.getPath(), detail.getTitle().toString());
        assertEquals(nested, detail.currentFile);
        assertEquals(2, detail.currentPosition);
    }

    @Test
    public void shareSendsThePictureShown() {
        MediaStoreProvider media = MediaStoreProvider.install();
        Ramazan_Pics_DetailActivity detail = detail(paths(), 0);
        // Share after switching pages sends the page now shown: a width of 120 belongs to the
        // second file.
        detail.viewPager.setCurrentItem(1, false);
        detail.shareButton.performClick();

        String file = media.sharedFile(nextStarted(), "Ramadan Frame");
        assertEquals(120, BitmapFactory.decodeFile(file).getWidth());
    }

    @Test
    public void deleteRemovesThePictureShownOnceConfirmed() throws Exception {
        MediaStoreProvider media = MediaStoreProvider.install();
        Ramazan_Pics_DetailActivity detail = detail(paths(), 2);
        // The negative button leaves the file and the screen; the positive one deletes only the
        // shown file, reports it to the media store, finishes, and starts a gallery that lists two
        // pictures.
        detail.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this picture?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(nested.exists());
        assertFalse(detail.isFinishing());

        detail.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(nested.exists());
        assertTrue(first.exists() && second.exists());
        // The media store is given the canonical path, so the expected value is canonicalised too.
        assertEquals(Arrays.asList(nested.getCanonicalPath()), media.deletedPaths);
        assertTrue(detail.isFinishing());
        // launch runs the started intent, so the new gallery reads the folder after the deletion.
        Ramazan_Pics_GalleryActivity gallery = (Ramazan_Pics_GalleryActivity) launch(nextStarted());
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        assertFalse(gallery.imagePaths.contains(nested.getPath()));
    }

    @Test
    public void backReturnsToTheGalleryAndShowsTheReadyInterstitial() {
        Ramazan_Pics_DetailActivity detail = detail(paths(), 0);
        // As in the grid, the banner is the first child of adLayout.
        assertSame(detail.bannerAd, ((LinearLayout) detail.findViewById(R.id.adLayout)).getChildAt(0));
        MaxInterstitialAd ad = detail.interstitialAd;
        assertTrue(ad.isReady());
        // The first tap shows the ready ad and goes back to the gallery, so that ad is not ready
        // straight after.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Ramazan_Pics_GalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(ad.isReady());
        // A second tap finds no ready ad: the SDK is initialised again and loads a new one.
        detail.findViewById(R.id.back).performClick();
        idle();
        // After idle the old instance is ready again, reloaded by its listener once hidden, while
        // the activity now holds a new instance that is also ready.
        assertTrue(ad.isReady());
        assertNotSame(ad, detail.interstitialAd);
        assertTrue(detail.interstitialAd.isReady());
        // The settings menu item is reported as handled.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }
}
