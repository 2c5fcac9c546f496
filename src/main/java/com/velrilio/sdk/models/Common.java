/*
 * Holds the config's common settings: endpoints, refresh and log timing, and tracking limits. It
 * is filled from JSON or through its builder.
 */
package com.velrilio.sdk.models;

import java.util.List;

/**
 * The common part of the SDK config: endpoints, refresh, log and tracking settings.
 */
public class Common {
    public CommonEndpointsConfig endpoints;
    public int configRefresh;
    /**
     * These Boolean and Integer fields are boxed, so null means the JSON left the value out;
     * readers must check for null before unboxing.
     */
    public Boolean disable_up_location;
    public Boolean is_gdpr_region;
    public Boolean enable_debug_level;
    public Integer load_interval;
    public int send_log_interval;
    public int max_send_log_records;
    public int ready_expire_timestamp;
    public List<Integer> dclog_blacklist;
    public boolean log_enc;
    public int tracking_expiration_time;
    public int tracking_retry_interval;

    /**
     * The builder covers only some fields; the rest keep null or 0, and its boolean setters
     * autobox their values.
     */
    public static class Builder {
        private final Common value = new Common();

        public Builder endpoints(CommonEndpointsConfig endpoints) {
            value.endpoints = endpoints;
            return this;
        }

        public Builder configRefresh(int seconds) {
            value.configRefresh = seconds;
            return this;
        }

        public Builder disable_up_location(boolean disable) {
            value.disable_up_location = disable;
            return this;
        }

        public Builder is_gdpr_region(boolean gdpr) {
            value.is_gdpr_region = gdpr;
            return this;
        }

        public Builder enable_debug_level(boolean enable) {
            value.enable_debug_level = enable;
            return this;
        }

        public Common build() {
            return value;
        }
    }
}
