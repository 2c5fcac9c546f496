/*
 * Holds the SDK's settings, built through the nested Builder, whose setters write straight into
 * one VoiceConfig and return the builder for chaining.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The SDK's settings, given at init.
 */
public class VoiceConfig {

    private String appId;
    private String appSecret;
    private boolean debug;
    private boolean showToast;

    public String getAppId() {
        return appId;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public static class Builder {

        private final VoiceConfig config = new VoiceConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            config.showToast = showToast;
            return this;
        }

        /**
         * Returns the same instance on every call, so setter calls made after build() still change
         * a config that has already been handed out.
         */
        public VoiceConfig build() {
            return config;
        }
    }
}
