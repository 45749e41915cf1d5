/*
 * Performs a confirmed save for the photo frame screen, reaching the activity through the
 * SaveButtonListener that built the dialog. It swaps the buttons so that only share stays visible
 * and sets state to 4. It then flattens frameLayout again into resultBitmap and writes that bitmap
 * as a PNG under the DCIM folder of external storage. On a write error it clears savedFile and
 * stops; on success it disables the editing buttons and then shows the interstitial if one is
 * ready.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final SaveButtonListener saveButtonListener;

    public SaveConfirmListener(SaveButtonListener saveButtonListenerInstance) {
        saveButtonListener = saveButtonListenerInstance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button changes and state 4 happen before the write, so they stay in place even if
        // saving fails.
        saveButtonListener.activity.shareButton.setVisibility(View.VISIBLE);
        saveButtonListener.activity.okButton.setVisibility(View.INVISIBLE);
        saveButtonListener.activity.saveButton.setVisibility(View.INVISIBLE);
        saveButtonListener.activity.addButton.setVisibility(View.INVISIBLE);

        saveButtonListener.activity.state = 4;

        // Captures frameLayout again so the saved file matches what is on screen now, even if the
        // photo moved after OK.
        saveButtonListener.activity.frameLayout.setDrawingCacheEnabled(true);
        saveButtonListener.activity.frameLayout.buildDrawingCache(true);
        saveButtonListener.activity.resultBitmap = Bitmap.createBitmap(saveButtonListener.activity.frameLayout.getDrawingCache());
        saveButtonListener.activity.frameLayout.setDrawingCacheEnabled(false);

        saveButtonListener.activity.okButton.clearAnimation();

        saveButtonListener.previewView.setVisibility(View.VISIBLE);
        saveButtonListener.activity.frameView.setImageBitmap(saveButtonListener.activity.resultBitmap);

        File folder = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM/Ramazan Mubarak Photo Frame");

        // if the folder does not exist, create it
        if (!folder.exists()) {
            Toast.makeText(saveButtonListener.activity.getApplicationContext(), "Folder not exists", Toast.LENGTH_SHORT).show();
            folder.mkdirs();
        }
        // The name is IMG_ plus the current time in milliseconds, so saves made in different
        // milliseconds get different files.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";

        saveButtonListener.activity.savedFile = new File(folder, fileName);

        // Write the PNG data into the file
        try {
            folder.createNewFile();
            // try-with-resources closes the stream even if compress or flush throws; PNG is
            // lossless, so the quality value 100 has no effect.
            try (FileOutputStream fo = new FileOutputStream(saveButtonListener.activity.savedFile)) {
                saveButtonListener.activity.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                fo.flush();
            }
        } catch (IOException e) {
            // On failure savedFile is reset so it does not name the failed file, and the editing
            // buttons are left enabled.
            saveButtonListener.activity.savedFile = null;
            Toast.makeText(saveButtonListener.activity, "Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        saveButtonListener.activity.saveButton.clearAnimation();

        saveButtonListener.activity.addButton.setEnabled(false);
        saveButtonListener.activity.saveButton.setEnabled(false);
        saveButtonListener.activity.okButton.setEnabled(false);

        Toast.makeText(saveButtonListener.activity, "Save Successfully", Toast.LENGTH_SHORT).show();
        // Uses the same ad rule as the new-photo button: the ad is shown at once if ready;
        // otherwise the SDK is asked to initialise and the ad is shown only if it is ready on the
        // immediate recheck.
        if (saveButtonListener.activity.interstitialAd != null) {
            if (!saveButtonListener.activity.interstitialAd.isReady()) {
                Ramazan_Pics_Activity.initAppLovinSdk(saveButtonListener.activity);
                if (!saveButtonListener.activity.interstitialAd.isReady()) {
                    return;
                }
            }
            saveButtonListener.activity.interstitialAd.showAd();
        }
    }

}
