// Stand-in for the Mintegral ad SDK (an ad service): one loaded native ad.
package com.mbridge.msdk.out;

public class Campaign {
    private final String appName;

    public Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
