/*
 * Bridges SDK start-up to the editor screen: the SDK calls onSdkInitialized once it is ready, and
 * only then does the activity's static loadInterstitialAd fetch an interstitial for the activity
 * held here.
 */
package ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.ramadan.photoframes.ramadanapp.Ramazan_Pics_Activity;

/**
 * Once the SDK has initialised, loads the activity's interstitial.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Ramazan_Pics_Activity activity;

    public SdkInitListener(Ramazan_Pics_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Ramazan_Pics_Activity.loadInterstitialAd(activity);
    }
}
