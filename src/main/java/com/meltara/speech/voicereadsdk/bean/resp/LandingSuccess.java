/*
 * Holds giveReadingReward as an int flag rather than a boolean, so callers compare it with 1.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of a landing check: 1 when the reading earns its reward.
 */
public class LandingSuccess {

    public int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }
}
