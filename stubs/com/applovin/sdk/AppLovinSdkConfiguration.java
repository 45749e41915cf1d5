/*
 * Stand-in for the AppLovin MAX SDK's configuration, handed to SdkInitializationListener. The app
 * reads nothing from it.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
