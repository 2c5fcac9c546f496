package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One step of an over page's reward progress.
 */
public class OverPageRewardList {

    public String message;

    public String getMessage() {
        return message;
    }
}
