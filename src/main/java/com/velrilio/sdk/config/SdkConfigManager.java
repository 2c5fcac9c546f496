/*
 * Holds the SDK's remote configuration in three forms: a built-in default, a copy cached on disk
 * and a copy fetched over the network. getActiveConfig prefers the fetched or cached copy. The
 * constructor builds the default and then loads the cache, and every accepted config passes
 * through updateConfig, which pushes logging and tracking settings into shared library objects.
 * Fetching runs as a loop on the main-thread handler: each response or failed precondition
 * schedules the next attempt. A network error switches to the config endpoint of the active config
 * and retries at once. The getters turn raw config fields into URLs, intervals and flags with
 * fixed defaults and lower bounds.
 */
package com.velrilio.sdk.config;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.models.Config;
import com.czhj.sdk.common.network.Networking;
import com.czhj.sdk.common.track.TrackManager;
import com.czhj.volley.RequestQueue;
import com.czhj.volley.VolleyError;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.Android;
import com.velrilio.sdk.models.Common;
import com.velrilio.sdk.models.CommonEndpointsConfig;
import com.velrilio.sdk.models.SdkConfig;
import com.velrilio.sdk.models.SdkConfigResponse;
import com.velrilio.sdk.splash.PolicyChecker;
import com.velrilio.sdk.utils.PreferencesUtil;
import com.velrilio.sdk.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SdkConfigManager {


    /**
     * Preference key holding the version string written with the cached file; the cache is read
     * only when it matches version.
     */
    public static final String CONFIG_VERSION_KEY = "sdkConfigVer";

    public final String version = "tb-3.8.1";

    /**
     * Appended directly to the storage path, so it starts with a slash.
     */
    public final static String CONFIG_FILE_NAME = "/tb_config";
    public static String TIMEOUT_KEY_SUFFIX = "_timeout";


    public static final String CONFIG_URL = "https://adservice.adplatform.example/w/config";
    public static final String FALLBACK_CONFIG_URL = "https://c.adconfig.example/w/config" ;
    public static final String EXT_CONFIG_URL = "https://adservice.adplatform.example/extconfig?";


    /**
     * When non-empty, used instead of CONFIG_URL, with the common query added.
     */
    public static String configBaseUrl = "";
    /**
     * Set after a failed request and returned verbatim by getConfigRequestUrl; nothing in this
     * class clears it, so later requests keep using it.
     */
    public static String configOverrideUrl = "";

    /**
     * Milliseconds, derived in updateConfig from configRefresh seconds; scheduleRetryDelayed never
     * waits less than 30 s whatever this holds.
     */
    public long refreshInterval = 0;

    public ConfigUpdateListener listener;

    public interface ConfigUpdateListener {
        void onConfigUpdated();
    }

    /**
     * Last config accepted by updateConfig, which may be the default itself; getActiveConfig falls
     * back to defaultConfig only while this is null.
     */
    public SdkConfig config = null;

    public SdkConfig defaultConfig = null;

    public boolean autoRefresh;

    public static SdkConfigManager instance = null;


    public String strategyUrl = "https://adservice.adplatform.example/strategy/v6";
    public String biddingUrl = "https://adservice.adplatform.example/waterfall/v1";
    public String logUrl = "https://dc.adplatform.example/log";


    /**
     * Passed as the first flag to Config.sharedInstance().update; nothing in this class sets it.
     */
    public static boolean enabled = false;

    /**
     * Set when a network error triggers an immediate retry and cleared on any response, so a
     * second error in a row waits for the delayed retry instead.
     */
    public static boolean requesting;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Lazy singleton with double-checked locking; the first call builds the default and loads the
     * cache inside the constructor.
     */
    public static SdkConfigManager getInstance() {
        if (null == instance) {
            synchronized (SdkConfigManager.class) {
                if (null == instance) {
                    instance = new SdkConfigManager();
                }
            }
        }
        return instance;
    }


    public final Handler handler;
    /**
     * A single Runnable instance, so removeCallbacks in cancelPendingRefresh can drop any queued
     * refresh.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestIfNetworkAvailable();
        }
    };

    public SdkConfigManager() {

        this.handler = new Handler(Looper.getMainLooper());
        autoRefresh = true;

        // The default must exist before the cache is loaded, because every fallback path in
        // loadCachedConfig applies defaultConfig.
        buildDefaultConfig();
        // load cached if exist.
        loadCachedConfig();
    }


    /**
     * Sends one config request; success and failure both lead to another request, so a single call
     * keeps the refresh loop running.
     */
    public final void requestSdkConfig() {

        RequestQueue queue = Networking.getRequestQueue();

        ConfigRequest configRequest = new ConfigRequest(getConfigRequestUrl(), new ConfigRequest.ConfigResponseListener() {
            @Override
            public void onSuccess(SdkConfigResponse response) {
                WMLogUtil.dd(WMLogUtil.TAG, "SdkConfigResponse:" + response.toString());
                SdkConfigManager.this.setRequesting(false);
                SdkConfig sdkConfig = response.config;
                // Only a zero code with a config body is applied and written to disk; anything
                // else keeps the current config.
                if (response.code == 0&& sdkConfig!=null) {

                    updateConfig(sdkConfig);

                    saveConfigToDisk(sdkConfig);
                } else {
                    WMLogUtil.e("ConfigResponseError:" + response.error_message);
                }

                // Reached on every success response, whether or not it was accepted, and schedules
                // the next periodic refresh.
                scheduleRetryDelayed();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                WMLogUtil.e("ConfigResponseError:" + error.toString());

                // Later requests go to the endpoints.config URL of the active config, or to
                // FALLBACK_CONFIG_URL.
                setOverrideUrl(buildConfigUrl());


                // On the first error in a row the flag is set and a retry to the new URL is posted
                // at once; another error before any response only schedules the delayed retry.
                if (isRequesting() == true) {
                    scheduleRetryDelayed();
                } else {
                    SdkConfigManager.this.setRequesting(true);
                    handler.post(refreshRunnable);
                }
            }
        });

        // Without a queue nothing is sent; the delayed retry keeps the loop alive.
        if (queue == null) {
            WMLogUtil.e("queue is null");
            scheduleRetryDelayed();
            return;
        }

        queue.add(configRequest);
        WMLogUtil.i(WMLogUtil.TAG, "start update sdk config");
    }

    /**
     * Replaces any previous file, then stores the version string only after encode returns without
     * an IOException, which is what loadCachedConfig checks before reading the file.
     */
    public final void saveConfigToDisk(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            File configFile = new File(StorageUtil.getStoragePath() + CONFIG_FILE_NAME);

            if (configFile.exists()) {
                configFile.delete();
            }
            configFile.getParentFile().mkdirs();

            ObjectOutputStream outputStream = null;

            try {

                outputStream = new ObjectOutputStream(new FileOutputStream(configFile));

                sdkConfig.encode(outputStream);

                PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext())
                        .edit()
                        .putString(CONFIG_VERSION_KEY, version)
                        .apply();

            } catch (IOException ie) {
                WMLogUtil.e(ie.getMessage());
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ie) {
                        WMLogUtil.e(ie.getMessage());
                    }
                }
            }
        }
    }


    public final void loadCachedConfig() {

        if (ClientMetadata.getInstance() == null) {

            updateConfig(defaultConfig);
            return;
        }

        // A missing key gives null, which never equals version, so the default is used.
        String ver = PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext()).getString(CONFIG_VERSION_KEY, null);

        File configFile = new File(StorageUtil.getStoragePath() + CONFIG_FILE_NAME);

        if (version.equals(ver) && configFile.exists()) {
            ObjectInputStream inputStream = null;

            try {

                inputStream = new ObjectInputStream(new FileInputStream(configFile));

                // Any Throwable while decoding, including from a corrupt file, falls back to the
                // default.
                updateConfig(SdkConfig.ADAPTER.decode(inputStream));

            } catch (Throwable ie) {
                updateConfig(defaultConfig);
                WMLogUtil.e(ie.getMessage());

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ie) {
                        WMLogUtil.e(ie.getMessage());
                    }
                }
            }

        } else {
            updateConfig(defaultConfig);
        }
    }


    /**
     * Returns without scheduling anything when ClientMetadata is missing, which ends the refresh
     * loop. With no network, or when personal data collection is disallowed, it waits for a
     * delayed retry instead.
     */
    public final void requestIfNetworkAvailable() {

        if (ClientMetadata.getInstance() == null) {
            return;
        }
        String url = getConfigRequestUrl();
        if (!ClientMetadata.getInstance().isNetworkConnected(url) || !PolicyChecker.isPersonalInfoAllowed()) {
            WMLogUtil.e("Can't load an ad because " + " is no network or can not CollectPersonalInformation");
            scheduleRetryDelayed();
            return;
        }

        this.requestSdkConfig();
    }

    /**
     * Removes any queued refresh first, so at most one is pending from this path. Example:
     * configRefresh 60 gives 60000 ms and a 60 s wait; configRefresh 10 gives 10000 ms, raised to
     * 30 s. With autoRefresh false nothing is rescheduled.
     */
    public final void scheduleRetryDelayed() {
        cancelPendingRefresh();
        if (this.autoRefresh) {
            this.handler.postDelayed(this.refreshRunnable, Math.max(30 * 1000, this.refreshInterval));
        }
    }

    /**
     * Drops any pending delayed refresh and runs one right away on the main thread.
     */
    public void forceRefresh() {
        this.cancelPendingRefresh();
        if (this.handler != null) {
            this.handler.post(this.refreshRunnable);
        }
    }

    public final void cancelPendingRefresh() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
    }

    public final void updateConfig(SdkConfig sdkConfig) {
        // Null configs and configs without common_config are ignored, keeping the previous config
        // and interval.
        if (sdkConfig != null && sdkConfig.common_config != null) {
            this.config = sdkConfig;
            this.refreshInterval = sdkConfig.common_config.configRefresh * 1000;
            if (this.listener != null) {
                this.listener.onConfigUpdated();
            }

            // The getters called here read getActiveConfig, which now returns sdkConfig; the
            // listener has already been notified by this point.
            Config.sharedInstance().update(enabled, isBootMarkDisabled(), isOaidApiDisabled(), getDisableUpOaid(), getLogUrl(), getSendLogInterval(), getMaxSendLogRecords(), isLogEncrypted());

            TrackManager.getInstance().setRetryExpiredTime(getTrackingExpirationTime());

            TrackManager.getInstance().setRetryInterval(getTrackingRetryInterval());

        }
    }

    /**
     * Returns the static instance rather than this; both are the same object when obtained through
     * getInstance.
     */
    public SdkConfigManager setListener(ConfigUpdateListener listener) {
        this.listener = listener;
        return instance;
    }

    /**
     * Relies on getActiveConfig being non-null, which holds after construction because
     * buildDefaultConfig sets defaultConfig.
     */
    public Common getCommonConfig() {
        return getActiveConfig().common_config;
    }

    /**
     * disable_boot_mark
     */
    public boolean isBootMarkDisabled() {
        // Without an Android section this and isOaidApiDisabled default to true.
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().disable_boot_mark;
        }
        return true;
    }

    /**
     * oaid_api_is_disable
     */
    public boolean isOaidApiDisabled() {
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().oaid_api_is_disable;
        }
        return true;
    }


    public int getDisableUpOaid() {
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().disable_up_oaid;
        }
        return 0;
    }

    /**
     * disable_up_location
     */
    public boolean isUpLocationDisabled() {
        // disable_up_location is a boxed Boolean; the null check avoids unboxing null, and a
        // missing value counts as disabled.
        if (getActiveConfig() != null && getCommonConfig().disable_up_location != null) {
            return getCommonConfig().disable_up_location;
        }
        return true;
    }


    public boolean isDebugLevelEnabled() {
        if (getActiveConfig() != null && getCommonConfig().enable_debug_level != null) {
            return getCommonConfig().enable_debug_level;
        }
        return false;
    }


    public boolean isPermissionEnabled() {
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().enable_permission;
        }
        return false;
    }

    public boolean isReportCrashEnabled() {
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().enable_report_crash;
        }
        return false;
    }

    public Android getAndroidConfig() {

        return getActiveConfig().android_config;
    }

    /**
     * 当前应该使用的配置
     */
    public SdkConfig getActiveConfig() {

        if (config != null) {
            return config;
        } else {
            return defaultConfig;
        }
    }

    public long getLoadInterval() {
        Integer load_interval = getCommonConfig().load_interval;

        // Converts seconds to milliseconds; null or values below 1 mean no interval. Example: 5
        // gives 5000, 0 gives 0.
        if (load_interval != null && load_interval >= 1) {
            return load_interval * 1000;
        }
        return 0;
    }

    /**
     * 获取日志上传间隔, 最小为 3
     */
    public int getSendLogInterval() {
        int interval = getCommonConfig().send_log_interval;

        return interval < 3 ? 3 : interval;
    }

    /**
     * 获取日志最大条数，小于 10 条时取默认 100 条
     */
    public int getMaxSendLogRecords() {
        int maxSendLogRecords = getCommonConfig().max_send_log_records;
        // Example: 5 becomes 100, while 50 stays 50.
        return maxSendLogRecords < 10 ? 100 : maxSendLogRecords;
    }

    /**
     * report_log 配置，默认 0
     */
    public int getReportLogLevel() {
        if (getActiveConfig() != null && getAndroidConfig() != null) {
            return getAndroidConfig().report_log;
        }
        return 0;
    }

    /**
     * 获取缓存广告过期时间，返回毫秒，默认 900 秒
     */
    public long getReadyExpireMillis() {
        int ready_expire_timestamp = getCommonConfig().ready_expire_timestamp;
        // Multiplying by 1000L keeps the result a long; a value of 0 becomes 900 seconds and so
        // 900000 ms.
        return (ready_expire_timestamp < 1 ? 900 : ready_expire_timestamp) * 1000L;
    }


    /**
     * 获取数据上报黑名单配置
     */
    public List<Integer> getDclogBlacklist() {

        return getCommonConfig().dclog_blacklist;
    }


    /**
     * 获取策略获取地址
     */
    public String getStrategyUrl() {
        String url = getCommonConfig().endpoints.strategy;

        // Adds the common query with '?' if the configured URL has no query yet, otherwise with
        // '&'; an empty endpoint falls back to strategyUrl. The bidding and log URLs follow the
        // same rule.
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + buildCommonQuery();
            } else {
                return url + "&" + buildCommonQuery();
            }
        }
        return strategyUrl + "?" + buildCommonQuery();
    }


    public String getBiddingUrl() {
        String url = getCommonConfig().endpoints.bidding_url;

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + buildCommonQuery();
            } else {
                return url + "&" + buildCommonQuery();
            }
        }
        return biddingUrl + "?" + buildCommonQuery();

    }

    public String getLogUrl() {

        String url = getCommonConfig().endpoints.log;

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + buildCommonQuery();
            } else {
                return url + "&" + buildCommonQuery();
            }
        }
        return logUrl + "?" + buildCommonQuery();

    }

    /**
     * 是否加密, 默认 false
     */
    public boolean isLogEncrypted() {
        if (getCommonConfig() != null) {
           return getCommonConfig().log_enc;
        }
        return false;
    }

    /**
     * 获取重发过期时间（秒），默认1天
     */
    public int getTrackingExpirationTime() {

        if (getCommonConfig() != null) {
            int value = getCommonConfig().tracking_expiration_time;

            // Values below 1 give 86400 seconds, one day.
            return value < 1 ? 24 * 60 * 60 : getCommonConfig().tracking_expiration_time;
        }

        return 24 * 60 * 60;

    }

    /**
     * 获取重发间隔时间（秒），默认3分钟
     */
    public int getTrackingRetryInterval() {

        if (getCommonConfig() != null) {
            int value = getCommonConfig().tracking_retry_interval;

            // Values below 10 are replaced by 180 seconds, so 5 becomes 180 while 10 stays 10.
            return value < 10 ? 3 * 60 : getCommonConfig().tracking_retry_interval;
        }

        return 3 * 60;

    }


    /**
     * Built only once; later calls leave defaultConfig unchanged.
     */
    public final void buildDefaultConfig() {
        if (defaultConfig == null) {

            SdkConfig.Builder builder = new SdkConfig.Builder();
            Common.Builder common = new Common.Builder();
            Android.Builder android = new Android.Builder();

            CommonEndpointsConfig.Builder endpoint = new CommonEndpointsConfig.Builder();


            endpoint.log(logUrl)
                    .strategy(strategyUrl)
                    .bidding_url(biddingUrl)
                    .config(FALLBACK_CONFIG_URL);

            // configRefresh of 1000 makes updateConfig derive a refreshInterval of 1000000 ms,
            // about 16.7 minutes, while the default is active.
            common.endpoints(endpoint.build())
                    .configRefresh(1 * 1000)
                    .disable_up_location(true)
                    .is_gdpr_region(false)
                    .enable_debug_level(false);

            android.disable_boot_mark(true)
                    .oaid_api_is_disable(true)
                    .enable_permission(false)
                    .enable_report_crash(false);

            builder.android_config(android.build()).common_config(common.build());

            defaultConfig = builder.build();
        }
    }


    /**
     * Precedence: the override URL is returned as is, since buildConfigUrl already appended the
     * query; then configBaseUrl with the common query; then CONFIG_URL.
     */
    public static String getConfigRequestUrl() {
        if (!TextUtils.isEmpty(configOverrideUrl)) {
            return configOverrideUrl;
        }
        if (!TextUtils.isEmpty(configBaseUrl)) {
            return configBaseUrl+"?"+buildCommonQuery();
        }
        return CONFIG_URL + "?" + buildCommonQuery();
    }

    public static String buildCommonQuery()
    {
        // Reads the app id from the WindMillAd shared instance on each call.
        return "appId=" + WindMillAd.sharedAds().getAppId() + "&sdkVersion=3.8.1";
    }

    public static String getExtConfigUrl() {
        return EXT_CONFIG_URL + buildCommonQuery();
    }

    public final String buildConfigUrl() {

        // The try covers a missing common section or endpoints, which then fall through to
        // FALLBACK_CONFIG_URL.
        try {
            String configBaseUrl = getCommonConfig().endpoints.config;
            if (!TextUtils.isEmpty(configBaseUrl)) {
                if (configBaseUrl.indexOf('?') == -1) {
                    return configBaseUrl + "?" + buildCommonQuery();
                } else {
                    return configBaseUrl + "&" + buildCommonQuery();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return FALLBACK_CONFIG_URL + "?" + buildCommonQuery();
    }


    /**
     * Returns the value just assigned.
     */
    public static  boolean setRequesting(boolean requesting) {
        return SdkConfigManager.requesting = requesting;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static String setOverrideUrl(String url) {
        return SdkConfigManager.configOverrideUrl = url;
    }

    /**
     * Both timeout getters read the same providerName + "_timeout" preference and differ only in
     * their default: 45000 here, 5000 in getShortTimeout. Any exception, such as a missing
     * ClientMetadata, keeps the default. Example: provider "abc" reads key "abc_timeout".
     */
    public long getLongTimeout(String providerName) {
        long timeout = 45000;
        try {
            SharedPreferences preferences = PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext());
            timeout = preferences.getInt(providerName + TIMEOUT_KEY_SUFFIX, 45000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeout;
    }

    public int getShortTimeout(String providerName) {
        int timeout = 5000;
        try {
            SharedPreferences preferences = PreferencesUtil.getPreferences(ClientMetadata.getInstance().getContext());
            timeout = preferences.getInt(providerName + TIMEOUT_KEY_SUFFIX, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeout;
    }
}
