package callbacks;

import com.dalvelia.ramadan.photoframes.ramadanapp.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Show callback of the app-open ad. While the ad shows, isShowingAd is true; once it is
 * dismissed, the manager drops it and loads the next one.
 */
public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
