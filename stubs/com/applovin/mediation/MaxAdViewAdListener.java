/*
 * Stand-in for the AppLovin MAX banner listener, with the one callback the stand-in banner makes.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);
}
