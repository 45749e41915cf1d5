/*
 * Bridges SDK start-up to the detail screen: when the SDK reports that it is initialised, the
 * activity held here is handed to the static loadInterstitial, so no interstitial is requested
 * before the SDK is ready.
 */
package helpers;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.dalvelia.ramadan.photoframes.ramadanapp.Ramazan_Pics_DetailActivity;

/**
 * Once the SDK has initialised, loads the activity's interstitial.
 */
public final class DetailSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Ramazan_Pics_DetailActivity activity;

    public DetailSdkInitListener(Ramazan_Pics_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Ramazan_Pics_DetailActivity.loadInterstitial(activity);
    }
}
