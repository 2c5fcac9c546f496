/*
 * Receives, in order, the detail's icpmOne, icpmTwo, icpmThree, taskType and rewardType, or an
 * error code.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * Listener of an ad detail request.
 */
public interface VoiceAdPluginLoadListener {

    void onAdLoadSuccess(float rewardThreshold, float rewardAmount, float experienceAmount, int adMode, int interactionType);

    void onAdLoadError(int code, String msg);
}
