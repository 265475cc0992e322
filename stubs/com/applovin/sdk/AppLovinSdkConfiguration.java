// Stand-in for the AppLovin SDK: the configuration handed to the init listener (no ad network here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
