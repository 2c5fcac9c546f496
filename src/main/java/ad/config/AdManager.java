/*
 * A process-wide singleton holds the served config. setConfig replaces the whole settings list,
 * and lookups filter it by position, ad type and validity. Validity also consults errorLimits,
 * which applyErrorLimit fills, so a limited ad id drops out of getAdConfigs, getAdConfig and
 * findAvailableAd. getAdIdByType still scans every setting.
 */
package ad.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the ad config fetched at init: the platform list and the settings of each ad position
 * ("ads": one entry per position, ad type and platform). Placements read their settings here.
 */
public class AdManager {
    public static AdManager instance;
    public String appId;
    public JSONArray platforms;
    public List<AdSetting> settings = new ArrayList<>();
    /** Ad ids that an error limit has taken out, with the code that did it. */
    public Map<String, Integer> errorLimits = new HashMap<>();

    public static AdManager getInstance() {
        // The instance is created on first call; every caller then shares it and its settings.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Takes the served config: its "platforms" list and its "ads" settings. */
    public void setConfig(JSONObject config) {
        platforms = config.optJSONArray("platforms");
        List<AdSetting> list = new ArrayList<>();
        JSONArray ads = config.optJSONArray("ads");
        // A missing "ads" array leaves an empty list, and non-object entries are skipped. The old
        // list is replaced, not merged.
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject item = ads.optJSONObject(i);
            if (item != null) {
                list.add(new AdSetting(item));
            }
        }
        settings = list;
    }

    public JSONArray getPlatforms() {
        return platforms;
    }

    /**
     * The valid settings of a position for one ad type, in config order; null when it has none (the
     * managers then skip bidding and go to the ad type's API, which reports the missing position).
     */
    public List<AdSetting> getAdConfigs(String posId, String adType) {
        List<AdSetting> list = new ArrayList<>();
        for (AdSetting setting : settings) {
            if (setting.posId.equals(posId) && setting.adType.equals(adType) && setting.isValid()) {
                list.add(setting);
            }
        }
        // Returns null rather than an empty list, so callers must check for null before iterating
        // or taking the first item.
        return list.isEmpty() ? null : list;
    }

    /** The first valid setting of a position for one ad type, or null when it has none. */
    public AdSetting getAdConfig(String posId, String adType) {
        List<AdSetting> list = getAdConfigs(posId, adType);
        // Config order decides: the earliest valid entry wins.
        return list == null ? null : list.get(0);
    }

    /**
     * The fallback after a failure: the first valid setting of the position whose platform and ad
     * id are neither among the tried ones nor the one that just failed; null when none is left.
     */
    public AdSetting findAvailableAd(String posId, String adType, Set<String> tried, String failed) {
        List<AdSetting> list = getAdConfigs(posId, adType);
        // With no valid settings, the loop runs over an empty list and the method returns null.
        for (AdSetting setting : list == null ? new ArrayList<AdSetting>() : list) {
            // Matching uses the platform name or the ad id, so one tried platform excludes all its
            // ids. For example, with settings (p1, 1), (p2, 2), (p3, 3), tried {"p1"} and failed
            // "2", the first two are skipped and (p3, 3) is returned.
            if (tried != null && (tried.contains(setting.platform) || tried.contains(setting.adId))) {
                continue;
            }
            if (setting.platform.equals(failed) || setting.adId.equals(failed)) {
                continue;
            }
            return setting;
        }
        return null;
    }

    /** An error that the adapters count as limiting takes the ad id out of the settings. */
    public void applyErrorLimit(String adId, int code, int subCode) {
        if (adId != null) {
            // A nonzero subCode wins: code 5 with subCode 0 stores 5, and with subCode 7 stores 7.
            // A repeated id overwrites its code. Nothing in this class removes an entry, so the id
            // stays excluded.
            errorLimits.put(adId, subCode != 0 ? subCode : code);
        }
    }

    /** The position id configured for an ad type, "" when none is. */
    public String getAdIdByType(String adType) {
        for (AdSetting setting : settings) {
            // Any setting counts here, valid or not; the first in config order wins.
            if (setting.adType.equals(adType)) {
                return setting.posId;
            }
        }
        return "";
    }

    public Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        // An unset appId is sent as an empty string rather than null.
        params.put("appId", appId == null ? "" : appId);
        return params;
    }

    /** One position's setting for one platform. */
    public static class AdSetting {
        public String posId;
        public String adType;
        public String platform;
        public String adId;
        public JSONObject params;
        public int initSwitch;
        public int interfaceType;
        public int showCount;
        public int needUp;
        public int confirmDialog;
        public int clickSwitch;
        public int clickStyle;
        public int clickDuration;
        public int clickDelay;
        public int clickOpportunity;

        public AdSetting(JSONObject json) {
            // optString yields "" for a missing key, which isValid treats as unusable; optInt
            // yields 0.
            posId = json.optString("posId");
            adType = json.optString("adType");
            platform = json.optString("platform");
            adId = json.optString("adId");
            params = json.optJSONObject("params");
            initSwitch = json.optInt("initSwitch");
            interfaceType = json.optInt("interfaceType");
            showCount = json.optInt("showCount");
            needUp = json.optInt("needUp");
            confirmDialog = json.optInt("confirmDialog");
            clickSwitch = json.optInt("clickSwitch");
            clickStyle = json.optInt("clickStyle");
            clickDuration = json.optInt("clickDuration");
            clickDelay = json.optInt("clickDelay");
            clickOpportunity = json.optInt("clickOpportunity");
        }

        /** A setting names a platform and an ad id, and no error limit has taken it out. */
        public boolean isValid() {
            // Reads the singleton's errorLimits each time, so a limit applied later invalidates
            // this setting without rebuilding the list.
            return !platform.isEmpty() && !adId.isEmpty()
                    && !AdManager.getInstance().errorLimits.containsKey(adId);
        }
    }
}
