/*
 * Stand-in for the AppLovin MAX interstitial, with no ad network behind it. loadAd reports
 * "loaded" on the main thread and the ad is then ready; showAd, when ready, reports "displayed"
 * and then "hidden", since the stand-in closes at once. It is not ready again until loaded again.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {

    public final String adUnitId;
    public final Activity activity;
    private MaxAdListener listener;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(MaxInterstitialAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(MaxInterstitialAd.this);
                    listener.onAdHidden(MaxInterstitialAd.this);
                }
            }
        });
    }
}
