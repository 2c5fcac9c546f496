package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Settings of the read-aloud page, as the API answers them.
 */
public class PageConfig {

    public MicPermission micPermission;
    public SpotVoice spotVoice;

    public static class SpotVoice {
        /** Seconds a press may last and still count as too short to read. */
        public long microphoneHoldTime = 2;
    }
}
