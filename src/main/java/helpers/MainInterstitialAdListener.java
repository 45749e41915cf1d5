package helpers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.dalvelia.ramadan.photoframes.ramadanapp.Ramazan_Pics_MainActivity;

/**
 * Interstitial listener. Once the ad has been closed, the activity's next interstitial is loaded.
 */
public final class MainInterstitialAdListener implements MaxAdListener {
    public final Ramazan_Pics_MainActivity activity;

    public MainInterstitialAdListener(Ramazan_Pics_MainActivity activity) {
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
