package com.meltara.speech.voicereadsdk.bean.resp;

/** The spoken guide of a screenshot task: step one (do the task and take the screenshot), step two (upload it). */
public class ScreenshotMantleGuide {

    public String stepOneText;
    public String stepOneAudio;
    public String stepTwoText;
    public String stepTwoAudio;

    public String getStepTwoText() {
        return stepTwoText;
    }

    public String getStepTwoAudio() {
        return stepTwoAudio;
    }
}
