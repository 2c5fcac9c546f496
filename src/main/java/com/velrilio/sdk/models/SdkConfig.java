/*
 * Wraps the common and Android parts of the SDK config, which are written out as JSON through its
 * adapter.
 */
package com.velrilio.sdk.models;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SDK config the config server answers: its common and Android parts.
 */
public class SdkConfig {
    public static final ModelAdapter<SdkConfig> ADAPTER = new ModelAdapter<>(SdkConfig.class);

    public Common common_config;
    public Android android_config;

    /**
     * The config is written as UTF-8 JSON, so SdkConfig.ADAPTER.decode can read the stored copy
     * back.
     */
    public void encode(OutputStream out) throws IOException {
        ADAPTER.encode(out, this);
    }

    public static class Builder {
        private final SdkConfig value = new SdkConfig();

        public Builder common_config(Common common) {
            value.common_config = common;
            return this;
        }

        public Builder android_config(Android android) {
            value.android_config = android;
            return this;
        }

        public SdkConfig build() {
            return value;
        }
    }
}
