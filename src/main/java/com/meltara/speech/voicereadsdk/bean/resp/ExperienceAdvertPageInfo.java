/*
 * Holds the enter page's tip text and the url of the voice it plays, as public fields with
 * matching getters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** The enter page of a multiple-reward task: its tip and the voice it plays. */
public class ExperienceAdvertPageInfo {

    public String enterTip;
    public String voiceUrlNoReadingReward;

    public String getEnterTip() {
        return enterTip;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }
}
