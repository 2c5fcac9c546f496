/*
 * A process-wide holder for strategy state shared across loads: the placement last set, the app's
 * custom info maps, and the names of the strategy files bundled in the windmill_strategy assets
 * folder.
 */
package com.velrilio.sdk.config;

import com.czhj.sdk.common.ClientMetadata;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The SDK's strategy state across loads: the placement being loaded, the media's custom info and
 * the strategies shipped in the app's assets ("PLACEMENT.pb" files in the strategy folder).
 */
public class StrategyCache {
    private static final StrategyCache INSTANCE = new StrategyCache();
    private static final String ASSET_DIR = "windmill_strategy";
    private String placementId;
    private Map<String, String> customInfo;
    private Map<String, Map<String, String>> placementCustomInfo;

    public static StrategyCache getInstance() {
        return INSTANCE;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public Map<String, String> getPlacementCustomInfo(String placementId) {
        // Null when no per-placement map is held or when the placement has no entry.
        return placementCustomInfo == null ? null : placementCustomInfo.get(placementId);
    }

    public String getAssetStrategyDir() {
        return ASSET_DIR;
    }

    public List<String> getAssetStrategyFiles() {
        try {
            // Any exception while listing the folder makes this return null rather than an empty
            // list.
            return Arrays.asList(ClientMetadata.getInstance().getContext().getAssets().list(ASSET_DIR));
        } catch (Exception e) {
            return null;
        }
    }
}
