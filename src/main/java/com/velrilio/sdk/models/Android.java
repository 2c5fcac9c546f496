/*
 * Holds the Android switches of the SDK config, filled from JSON or built in code.
 */
package com.velrilio.sdk.models;

/**
 * The Android part of the SDK config: device-id, permission and crash-report switches.
 */
public class Android {
    public boolean disable_boot_mark;
    public boolean oaid_api_is_disable;
    public int disable_up_oaid;
    public boolean enable_permission;
    public boolean enable_report_crash;
    public int report_log;

    /**
     * The builder sets only these four switches; disable_up_oaid and report_log keep the value 0.
     */
    public static class Builder {
        private final Android value = new Android();

        public Builder disable_boot_mark(boolean disable) {
            value.disable_boot_mark = disable;
            return this;
        }

        public Builder oaid_api_is_disable(boolean disable) {
            value.oaid_api_is_disable = disable;
            return this;
        }

        public Builder enable_permission(boolean enable) {
            value.enable_permission = enable;
            return this;
        }

        public Builder enable_report_crash(boolean enable) {
            value.enable_report_crash = enable;
            return this;
        }

        public Android build() {
            return value;
        }
    }
}
