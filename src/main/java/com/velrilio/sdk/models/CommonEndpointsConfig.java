/*
 * Holds the server URLs that the SDK config hands out, each as a plain string.
 */
package com.velrilio.sdk.models;

/**
 * The SDK's server addresses: config, strategy, bidding (next strategy round) and log.
 */
public class CommonEndpointsConfig {
    public String config;
    public String strategy;
    public String bidding_url;
    public String log;

    /**
     * Any URL left unset stays null in the built object.
     */
    public static class Builder {
        private final CommonEndpointsConfig value = new CommonEndpointsConfig();

        public Builder config(String url) {
            value.config = url;
            return this;
        }

        public Builder strategy(String url) {
            value.strategy = url;
            return this;
        }

        public Builder bidding_url(String url) {
            value.bidding_url = url;
            return this;
        }

        public Builder log(String url) {
            value.log = url;
            return this;
        }

        public CommonEndpointsConfig build() {
            return value;
        }
    }
}
