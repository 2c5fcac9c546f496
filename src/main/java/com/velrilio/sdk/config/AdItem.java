package com.velrilio.sdk.config;

/**
 * One network ad of the waterfall, tagged on the view it shows in.
 */
public class AdItem {
    private final int adType;

    public AdItem(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
