/*
 * Stand-in for Google Mobile Ads' initialisation status, which the listener is handed.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
