/*
 * A mutable holder of a reward's name and float amount, written through its setters or its public
 * fields.
 */
package com.meltara.speech.voicereadsdk.bean;

/** The reward a voice ad grants: its name and amount, as the media sets them. */
public class AdReward {
    public String rewardName;
    public float rewardCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
