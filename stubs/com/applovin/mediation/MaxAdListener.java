/*
 * Stand-in for the AppLovin MAX interstitial listener, with the callbacks the stand-in ads make.
 */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);
}
