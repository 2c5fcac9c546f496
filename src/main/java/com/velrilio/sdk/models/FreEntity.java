/*
 * Records one shown ad so that frequency caps can count shows per network, placement and unit.
 */
package com.velrilio.sdk.models;

/**
 * One shown ad, for frequency capping: its network, placement, unit and when it was shown.
 */
public class FreEntity {
    public final int channelId;
    public final String placementId;
    public final String unitId;
    /**
     * The time is fixed in milliseconds when the record is created, not when it is stored.
     */
    public final long time = System.currentTimeMillis();

    public FreEntity(int channelId, String placementId, String unitId) {
        this.channelId = channelId;
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
