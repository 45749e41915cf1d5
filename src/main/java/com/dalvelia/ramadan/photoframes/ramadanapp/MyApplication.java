/*
 * Application subclass that enables multidex, then starts the ad SDKs when the process is created.
 * onCreate logs, calls the DexBridge hook and hands off to the static runOnCreate. That method
 * runs the base onCreate, initializes Mobile Ads, creates the AppOpenManager, and then sets up
 * AppLovin. Both listener classes ignore their completion callbacks.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    public static void runOnCreate(MyApplication application) {
        application.callSuperOnCreate();
        MobileAds.initialize(application, new EmptyInitListener());
        // The reference is dropped; the manager stays reachable through the two lifecycle
        // registrations its constructor makes.
        new AppOpenManager(application);
        // The mediation provider is set before initializeSdk so it is already in place when
        // initialization starts.
        AppLovinSdk.getInstance( application ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( application, new EmptySdkInitListener() );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here lets classes from secondary dex files load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/photoeditorsample/ramadan/photoframes/ramadanapp/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        runOnCreate(this);
    }

    /**
     * runOnCreate is static and cannot call super itself, so this private helper runs the base
     * Application onCreate for it.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }

    public static final class EmptyInitListener implements OnInitializationCompleteListener {
        EmptyInitListener() {
        }

        @Override
        public final void onInitializationComplete(InitializationStatus initializationStatus) {
        }
    }


    public static final class EmptySdkInitListener implements AppLovinSdk.SdkInitializationListener {
        EmptySdkInitListener() {
        }

        @Override
        public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {

        }
    }
}
