/*
 * Shows an app open ad each time the app as a whole comes to the foreground, and otherwise loads
 * one for a later return. The constructor registers the instance twice: as activity callbacks,
 * which keep currentActivity up to date, and as a process lifecycle observer, whose ON_START runs
 * onStart. loadAd fills appOpenAd and loadTime asynchronously, and isAdAvailable reads both.
 * isShowingAd is static and is only read in the shown code.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.AppOpenShowCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    // Fields
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    public Activity currentActivity;
    public long loadTime = 0L;
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is already showing or none is valid, control falls to loadAd, which itself
        // returns at once if a valid ad exists.
        if (!isShowingAd && isAdAvailable()) {

            // A new callback bound to this manager is attached before every show.
            AppOpenShowCallback listener = new AppOpenShowCallback(this);
            appOpenAd.setFullScreenContentCallback(listener);

            appOpenAd.show(this.currentActivity);

        }
        else {
            // no ad can be shown right now, so trying to load one
            loadAd();
        }

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {


        // this is a simple way to know which activity is current
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // This clears the reference whichever activity was destroyed, so it stays null until the
        // next start or resume.
        this.currentActivity = null;
    }

    public final void loadAd() {

        // if cache is not available, create new ad
        if (isAdAvailable()) return;

        // A second call before the first load finishes sends another request, and whichever ad
        // arrives last is kept; a failed load leaves appOpenAd as it was, so a later ON_START
        // tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // loadTime is wall-clock milliseconds, the same clock isAdAvailable compares
                // against.
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };


        AdRequest request = new AdRequest.Builder().build();
        // app open ad unit id
        AppOpenAd.load(
                this.application,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                request,
                loadCallback);
    }

    // a loaded ad is only used within 4 hours (14400000 ms) of loading
    public final boolean isAdAvailable() {
        // For example, an ad checked 10,800,000 ms after loading is usable, but at exactly
        // 14,400,000 ms the strict less-than gives false.
        return this.appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

}
