package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice-read SDK's start settings: the media's app id and secret, debug output and toasts.
 */
public class VoiceConfig {
    public final String appId;
    public final String appSecret;
    public final boolean debug;
    public final boolean showToast;

    VoiceConfig(Builder builder) {
        appId = builder.appId;
        appSecret = builder.appSecret;
        debug = builder.debug;
        showToast = builder.showToast;
    }

    public static class Builder {
        String appId;
        String appSecret;
        boolean debug;
        boolean showToast;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
