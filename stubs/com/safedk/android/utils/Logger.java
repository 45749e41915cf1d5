/*
 * Stand-in for SafeDK's logger (no registry serves it): writes the message to Android's log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
