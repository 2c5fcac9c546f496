package com.velrilio.sdk.config;

import java.util.Map;

/**
 * One network ad of the waterfall: its ad type, bid type (1: the adapter asks its network for a
 * bid first; 0: it loads the header-bidding response), that response, and the options handed to
 * the network adapter (such as "placementId" and "unitId").
 */
public class AdItem {
    private final int adType;
    private final int bidType;
    private final String hbResponseStr;
    private final Map<String, Object> options;

    public AdItem(int adType, int bidType, String hbResponseStr, Map<String, Object> options) {
        this.adType = adType;
        this.bidType = bidType;
        this.hbResponseStr = hbResponseStr;
        this.options = options;
    }

    public int getAdType() {
        return adType;
    }

    public int getBidType() {
        return bidType;
    }

    public String getHbResponseStr() {
        return hbResponseStr;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
