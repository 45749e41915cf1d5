/*
 * Keeps the gallery's interstitial topped up: the SDK calls onAdHidden once a shown interstitial
 * is closed, and that calls loadAd on the activity's own interstitialAd, so one can be ready for
 * the next show. The load and display callbacks do nothing.
 */
package helpers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.dalvelia.ramadan.photoframes.ramadanapp.Ramazan_Pics_GalleryActivity;

/**
 * Interstitial listener. Once the ad has been closed, the activity's next interstitial is loaded.
 */
public final class GalleryInterstitialListener implements MaxAdListener {
    public final Ramazan_Pics_GalleryActivity activity;

    public GalleryInterstitialListener(Ramazan_Pics_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        activity.interstitialAd.loadAd();
    }
}
