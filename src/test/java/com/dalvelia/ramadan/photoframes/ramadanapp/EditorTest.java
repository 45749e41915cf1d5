/*
 * Drives the photo editor through its UI: scaling of the incoming photo, choosing a frame from the
 * list, touch gestures on the photo, saving and sharing the result, the new-photo button and the
 * back prompt. Ramazan_Pics_Pick_image.croppedBitmap is a static that the editor reads at start,
 * so it is cleared before each test to keep one test's photo from reaching the next. Several tests
 * keep the interstitial instance from before a click and compare against it, to tell whether the
 * ad was shown and reloaded or replaced.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditorTest extends AppTest {

    @Before
    public void nothingCropped() {
        Ramazan_Pics_Pick_image.croppedBitmap = null;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Starts the editor, opens the frame list and taps the item at the given position; the looper
     * is drained after opening the list so work posted by that click has run before a holder is
     * looked up.
     */
    static Ramazan_Pics_Activity editorWithFrame(int position) {
        Ramazan_Pics_Activity editor = start(Ramazan_Pics_Activity.class);
        editor.addButton.performClick();
        idle();
        editor.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return editor;
    }

    /**
     * Drains the looper after the click so the dialog button's handler has run before the caller
     * checks anything.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void photoIsScaledSoItsLongerSideIs960() {
        // A 500 by 250 photo: its longer side, the width, goes to 960 and the height keeps the 2:1
        // ratio, giving 480.
        Ramazan_Pics_Pick_image.croppedBitmap = picture(500, 250, Color.GREEN);
        Bitmap photo = shown((ImageView) start(Ramazan_Pics_Activity.class).findViewById(R.id.imgper));
        assertEquals(960, photo.getWidth());
        assertEquals(480, photo.getHeight());

        // With no cropped photo the editor shows the bundled ramazan_pics_3 image at a width of
        // 960; the expected height uses integer division, so a 1200 by 900 resource, for example,
        // would give 960 * 900 / 1200 = 720.
        Ramazan_Pics_Pick_image.croppedBitmap = null;
        Bitmap bundled = BitmapFactory.decodeResource(app().getResources(), R.mipmap.ramazan_pics_3);
        photo = shown((ImageView) start(Ramazan_Pics_Activity.class).findViewById(R.id.imgper));
        assertEquals(960, photo.getWidth());
        assertEquals(960 * bundled.getHeight() / bundled.getWidth(), photo.getHeight());
    }

    @Test
    public void framesAreChosenFromTheListBeforeOk() {
        Ramazan_Pics_Activity editor = start(Ramazan_Pics_Activity.class);
        // OK before any frame is chosen only shows a toast, and resultBitmap stays null.
        editor.okButton.performClick();
        assertEquals("Please Select Frame", ShadowToast.getTextOfLatestToast());
        assertNull(editor.resultBitmap);

        editor.addButton.performClick();
        idle();
        assertEquals(View.VISIBLE, editor.recyclerView.getVisibility());
        // The list offers 25 frames; item 1 is the frame resource ramazan_pics_2, which sameAs
        // compares with the shown frame pixel by pixel.
        assertEquals(25, editor.recyclerView.getAdapter().getItemCount());
        editor.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(BitmapFactory.decodeResource(app().getResources(), R.mipmap.ramazan_pics_2).sameAs(shown(editor.frameView)));
        assertEquals(View.VISIBLE, editor.frameView.getVisibility());
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        // Choosing a frame hides the list again and shows the frame and the save button; the add
        // button can reopen the list afterwards.
        assertEquals(View.GONE, editor.recyclerView.getVisibility());
        editor.addButton.performClick();
        assertEquals(View.VISIBLE, editor.recyclerView.getVisibility());

        // OK renders the frame layout into a bitmap of the layout's own size and puts that very
        // bitmap into frameView.
        editor.okButton.performClick();
        assertEquals(editor.frameLayout.getWidth(), editor.resultBitmap.getWidth());
        assertEquals(editor.frameLayout.getHeight(), editor.resultBitmap.getHeight());
        assertSame(editor.resultBitmap, shown(editor.frameView));
    }

    @Test
    public void fingersDragZoomAndTurnThePhoto() {
        Ramazan_Pics_Activity editor = start(Ramazan_Pics_Activity.class);
        ImageView photo = editor.findViewById(R.id.imgper);
        // A one-finger drag from (10,10) to (40,60) is a plain translation by (30,50).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 60));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 60));
        Matrix expected = new Matrix();
        expected.setTranslate(30, 50);
        assertMatrix(expected, photo.getImageMatrix());

        // The action for a second pointer going down carries that pointer's index, 1, in the bits
        // above ACTION_POINTER_INDEX_SHIFT.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The fingers start 100 apart with their midpoint at (50,0); moving the second to x 200
        // doubles the spacing, so the expected matrix is the earlier drag scaled by 2 about that
        // midpoint.
        photo.dispatchTouchEvent(touch(secondDown, 0, 0, 100, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        expected.postScale(2, 2, 50, 0);
        assertMatrix(expected, photo.getImageMatrix());

        // The fingers' line turns from 180 to -90 degrees at their first spacing.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 100));
        // At spacing 100, equal to the start, the zoom factor is back to 1, so the expected matrix
        // is the drag alone turned by -90 - 180 = -270 degrees about the view's measured centre.
        expected.setTranslate(30, 50);
        expected.postRotate(-270, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertMatrix(expected, photo.getImageMatrix());

        // Once a finger lifts, the other one no longer moves the photo.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 70));
        assertMatrix(expected, photo.getImageMatrix());
    }

    /**
     * Compares the nine matrix values within 0.01, since float rotation and scaling rarely come
     * out exact.
     */
    static void assertMatrix(Matrix expected, Matrix actual) {
        float[] want = new float[9];
        float[] got = new float[9];
        expected.getValues(want);
        actual.getValues(got);
        assertArrayEquals(want, got, 0.01f);
    }

    @Test
    public void saveWritesThePictureIntoTheAppFolder() {
        Ramazan_Pics_Activity editor = editorWithFrame(0);
        // The same instance is kept so that, after the save, it can be shown to have been reloaded
        // rather than replaced.
        MaxInterstitialAd ad = editor.interstitialAd;
        assertTrue(ad.isReady());

        editor.saveButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save drawing", shadowOf(dialog).getTitle().toString());
        // Cancelling the save dialog writes nothing; the photo folder is not even created.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(photoFolder().exists());

        editor.saveButton.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Exactly one file, named IMG_ then digits then .png, decoded at the frame layout's size.
        File[] saved = photoFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(editor.frameLayout.getWidth(), picture.getWidth());
        assertEquals(editor.frameLayout.getHeight(), picture.getHeight());
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.shareButton.getVisibility());
        // After a save the editing buttons are hidden but keep their space, INVISIBLE rather than
        // GONE, and stop taking clicks, leaving only share in use.
        for (ImageView button : new ImageView[]{editor.addButton, editor.saveButton, editor.okButton}) {
            assertEquals(View.INVISIBLE, button.getVisibility());
            assertFalse(button.isEnabled());
        }
        // The ready interstitial was shown; once closed, the next one loaded.
        assertTrue(ad.isReady());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        // A file where the folder should be: the picture cannot be written.
        photoFolder().getParentFile().mkdirs();
        // createNewFile returns false when something is already there, so this also checks that no
        // folder exists yet.
        assertTrue(photoFolder().createNewFile());
        Ramazan_Pics_Activity editor = editorWithFrame(0);
        editor.saveButton.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        // A failed write leaves savedFile null.
        assertNull(editor.savedFile);
    }

    @Test
    public void shareSendsTheResultThroughTheMediaStore() {
        // The provider is installed before the editor starts so that the shared picture can be
        // read back from it.
        MediaStoreProvider media = MediaStoreProvider.install();
        Ramazan_Pics_Activity editor = editorWithFrame(1);
        editor.okButton.performClick();
        editor.shareButton.performClick();

        String file = media.sharedFile(nextStarted(), "Ramazan Mubarak Photo Frame");
        // The shared file has the OK result's width.
        assertEquals(editor.resultBitmap.getWidth(), BitmapFactory.decodeFile(file).getWidth());
    }

    @Test
    public void newPhotoOpensThePickScreen() {
        Ramazan_Pics_Activity editor = start(Ramazan_Pics_Activity.class);
        // Kept to show that the first tap uses up the ready ad and that the second tap leaves the
        // activity holding a different instance.
        MaxInterstitialAd shown = editor.interstitialAd;
        editor.findViewById(R.id.newcamera).performClick();
        // The pick screen is started and the editor finishes within the same tap.
        assertEquals(Ramazan_Pics_Pick_image.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertFalse(shown.isReady());

        // A second tap finds no ready ad: the SDK is initialised again and loads a new one.
        editor.findViewById(R.id.newcamera).performClick();
        // Draining the looper lets the new SDK initialisation report, after which a replacement ad
        // is ready.
        idle();
        assertNotSame(shown, editor.interstitialAd);
        assertTrue(editor.interstitialAd.isReady());
    }

    @Test
    public void backAsksBeforeClosingTheEditor() {
        Ramazan_Pics_Activity editor = start(Ramazan_Pics_Activity.class);
        // Back opens a "Closing Editor" dialog; the negative button keeps the editor and starts
        // nothing, while the positive one finishes it and starts another screen.
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Editor", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        assertNull(nextStarted());

        editor.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertNotNull(nextStarted());
    }
}
