/*
 * Callbacks of a shown ad. onAdShow and onAdError are called by SpeechVoiceManager.showVoiceAd,
 * and onAdError receives 8001 when no ad was loaded.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * The media app's listener of a shown voice ad.
 */
public interface VoiceAdListener {

    void onAdShow();

    void onAdError(int code);

    void onRewardVerify(String rewardId, float iCpm, int rewardType, boolean multipleReward);

    void onAdClose();

    /** Lets the media name and size the reward for the given price; the SDK's reward is kept by default. */
    default com.meltara.speech.voicereadsdk.bean.AdReward getRewardInfo(float price, com.meltara.speech.voicereadsdk.bean.AdReward adReward, int rewardType, boolean multipleReward) {
        // Returns the SDK's reward unchanged unless an implementation overrides this method.
        return adReward;
    }
}
