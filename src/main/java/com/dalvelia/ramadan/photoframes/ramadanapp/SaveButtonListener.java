/*
 * Handles the save button of the photo frame screen: while the activity's state is 1, it only
 * shows a prompt to pick a frame, and otherwise it asks for confirmation. The dialog's Yes button
 * goes to SaveConfirmListener, which does the saving, and Cancel goes to SaveCancelListener.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public final class SaveButtonListener implements View.OnClickListener {
    public final Ramazan_Pics_Activity activity;
    public final ImageView previewView;

    public SaveButtonListener(Ramazan_Pics_Activity activity, ImageView imageView) {
        this.activity = activity;
        previewView = imageView;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onClick(View v) {
        if (activity.state == 1) {
            Toast.makeText(activity.context, "Please Select Frame", Toast.LENGTH_LONG).show();
        } else {

            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("Save drawing");
            alert.setMessage("Save drawing to device Gallery?");
            alert.setPositiveButton("Yes", new SaveConfirmListener(SaveButtonListener.this));
            alert.setNegativeButton("Cancel", new SaveCancelListener());
            alert.show();
        }

    }

}
