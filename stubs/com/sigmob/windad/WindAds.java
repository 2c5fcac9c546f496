// Stand-in for the Sigmob ad SDK (an ad service): the SDK's entry, started once with its options.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static WindAds sharedAds;

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return options.appId != null && !options.appId.isEmpty();
    }
}
