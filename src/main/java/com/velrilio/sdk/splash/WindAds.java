/*
 * Returns a new PrivacySettings on every call. isPersonalized reads the shared WindMillAd flag at
 * call time, so a later change shows in settings already handed out, while isAdult is fixed at
 * true.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillAd;

/**
 * The privacy settings the splash's data points report: personalised ads follow the SDK's
 * choice; no age is set, so the user counts as an adult.
 */
public class WindAds {
    public static PrivacySettings getPrivacySettings() {
        return new PrivacySettings();
    }

    public static class PrivacySettings {
        public boolean isAdult() {
            return true;
        }

        public boolean isPersonalized() {
            return WindMillAd.sharedAds().personalizedAdvertisingOn;
        }
    }
}
