package com.meltara.speech.voicereadsdk.entrance;

/**
 * The media app's listener of a shown voice ad.
 */
public interface VoiceAdListener {

    void onAdShow();

    void onAdError(int code);

    void onRewardVerify(String rewardId, float iCpm, int rewardType, boolean multipleReward);

    void onAdClose();
}
