/*
 * Closes the save confirmation dialog on Cancel without saving anything.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.DialogInterface;

public final class SaveCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
