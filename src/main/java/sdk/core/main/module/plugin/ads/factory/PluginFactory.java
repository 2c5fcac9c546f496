/*
 * Holds one AdsManager created at class load, so every caller shares its stored context.
 */
package sdk.core.main.module.plugin.ads.factory;

import sdk.core.main.module.plugin.ads.AdsManager;

/** Hands out the novel SDK's plugins; one ads manager per process. */
public final class PluginFactory {
    private static final AdsManager ADS_MANAGER = new AdsManager();

    public static AdsManager getAdsManager() {
        return ADS_MANAGER;
    }
}
