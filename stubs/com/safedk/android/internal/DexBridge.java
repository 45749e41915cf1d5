/*
 * Stand-in for SafeDK's start-up hook (no registry serves it). There is no SafeDK service here,
 * so the hook has nothing to start.
 */
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
