/*
 * Stand-in for the AppLovin MAX ad handed to the listeners. The app reads nothing from it.
 */
package com.applovin.mediation;

public interface MaxAd {
}
