/*
 * Load callbacks; the success values come from the stored detail's icpmOne, rewardType and
 * surplusReadNum.
 */
package com.meltara.speech.voicereadsdk.entrance;

/**
 * The media app's listener of a voice ad load.
 */
public interface VoiceAdLoadListener {

    void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum);

    void onAdLoadError(int code, String msg);
}
