package com.velrilio.sdk.models;

/**
 * What a shown WindMill ad tells its listener: the placement and the eCPM its request carried.
 */
public class AdInfo {
    private final String placementId;
    private final String eCPM;

    public AdInfo(String placementId, String eCPM) {
        this.placementId = placementId;
        this.eCPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return eCPM;
    }
}
