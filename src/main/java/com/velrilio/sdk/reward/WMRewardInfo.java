/*
 * Holds a reward decision and its user id; both stay fixed after construction.
 */
package com.velrilio.sdk.reward;

/**
 * Whether a played reward video earned its reward, and for which user.
 */
public class WMRewardInfo {
    private final boolean reward;
    private final String userId;

    public WMRewardInfo(boolean reward, String userId) {
        this.reward = reward;
        this.userId = userId;
    }

    /**
     * False means the video played but the reward was not granted.
     */
    public boolean isReward() {
        return reward;
    }

    public String getUserId() {
        return userId;
    }
}
