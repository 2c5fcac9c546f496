/*
 * Reads the common config on every call, so a config change applies at once. A missing config
 * allows the information, and only an is_gdpr_region of exactly TRUE blocks it; null counts as not
 * under the GDPR.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.config.SdkConfigManager;
import com.velrilio.sdk.models.Common;

/**
 * Whether the SDK may send the device's personal information: not where the SDK config marks the
 * region as under the GDPR (no consent is ever given here).
 */
public class PolicyChecker {
    public static boolean isPersonalInfoAllowed() {
        Common common = SdkConfigManager.getInstance().getCommonConfig();
        return common == null || !Boolean.TRUE.equals(common.is_gdpr_region);
    }
}
