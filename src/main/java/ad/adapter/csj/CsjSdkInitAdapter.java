/*
 * Initializes TTAdSdk from the JSON config held by the AdContextHolder base. buildAdConfig turns
 * that config and a DeviceInfo object from DeviceInfoManager into a TTAdConfig, and init passes
 * the result to TTAdSdk.init and then TTAdSdk.start. The custom controller built here answers the
 * SDK's device and permission queries by delegating to that one DeviceInfo object. When a
 * non-empty "pkg" entry is present, the SDK is initialized with the SjmTTContext singleton
 * carrying that package name instead of the plain context. A call that gets through both init and
 * start without throwing sets the shared CsjGlobals.initialized flag.
 */
package ad.adapter.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.torrino.sjmsdk.adSdk.ttt.SjmTTContext;

import app.ads.tt.CsjGlobals;
import ad.adapter.AdContextHolder;
import app.sdk.util.DeviceInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsjSdkInitAdapter extends AdContextHolder {
    public CsjSdkInitAdapter(Context context, JSONObject jSONObject) {
        super(context, jSONObject);
    }

    /**
     * Returns true as soon as init and start have been called without throwing. It does not wait
     * for the start callback, so true does not mean that start succeeded.
     */
    @Override
    public boolean init() {
        TTAdConfig adConfig = buildAdConfig();
        // A null config (adData is null or has no appId) or a missing context skips straight to
        // false.
        if (adConfig != null && getContext() != null) {
            SjmTTContext ttContext;
            try {
                // This matches the text "pkg" anywhere in the serialized JSON, not only as a key.
                // If no real "pkg" key exists, getString throws, and init returns false through
                // the catch.
                if (this.adData.toString().contains("pkg")) {
                    String string = this.adData.getString("pkg");
                    ttContext = SjmTTContext.getInstance(getContext());
                    // The package name is written to the shared SjmTTContext even when it is
                    // empty. Only a non-empty name makes the SDK receive that wrapper context.
                    ttContext.packageName = string;
                    if (TextUtils.isEmpty(string)) {
                        TTAdSdk.init(getContext(), adConfig);
                    } else {
                        TTAdSdk.init(ttContext, adConfig);
                    }
                } else {
                    TTAdSdk.init(getContext(), adConfig);
                }
                // start reports its outcome only to this callback, whose bodies do nothing with
                // it, so the method goes on immediately.
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
                    public void fail(int i, String string2) {
                        String str = "SjmCsjBidSdkInitAdapter.fail.s=" + string2;
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
                    public void success() {
                    }
                });
                // Set right after start is requested, so the flag records that init and start were
                // called, not that start succeeded.
                CsjGlobals.initialized = true;
                return true;
            } catch (Exception e) {
                String str = "SjmCsjBidSdkInitAdapter.e=" + e.toString();
            }
        }
        return false;
    }

    /**
     * Returns null both when the key is missing and when adData is null, because every exception
     * is caught.
     */
    public final String getConfigString(String str) {
        try {
            return this.adData.getString(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when adData is null or has no appId. Otherwise the built config always enables
     * mediation and carries the custom controller, which stays null if fetching device info threw.
     */
    public final TTAdConfig buildAdConfig() {
        if (this.adData != null) {
            TTCustomController customController = null;
            try {
                // Fetched once per build. Every controller method below reads from this same
                // object each time the SDK asks.
                final DeviceInfoManager.DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo();
                customController = new TTCustomController() {
                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public boolean isCanUseWriteExternal() {
                        return deviceInfo.isCanUseWriteExternal();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public String getDevOaid() {
                        return deviceInfo.getOaid();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public String getAndroidId() {
                        return deviceInfo.getAndroidId();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public LocationProvider getTTLocation() {
                        return new LocationProvider() {
                            @Override // com.bytedance.sdk.openadsdk.LocationProvider
                            public double getLatitude() {
                                // Latitude and longitude both fall back to 0.0 when DeviceInfo has
                                // no location.
                                if (deviceInfo.getLocation() != null) {
                                    return deviceInfo.getLocation().getLatitude();
                                }
                                return 0.0d;
                            }

                            @Override // com.bytedance.sdk.openadsdk.LocationProvider
                            public double getLongitude() {
                                if (deviceInfo.getLocation() != null) {
                                    return deviceInfo.getLocation().getLongitude();
                                }
                                return 0.0d;
                            }
                        };
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public boolean isCanUseWifiState() {
                        return deviceInfo.isCanUseWifiState();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public boolean isCanUseAndroidId() {
                        return deviceInfo.isCanUseAndroidId();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public boolean isCanUsePhoneState() {
                        return deviceInfo.isCanUsePhoneState();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public String getMacAddress() {
                        return deviceInfo.getMacAddress();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public boolean isCanUseLocation() {
                        return deviceInfo.isCanUseLocation();
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTCustomController
                    public String getDevImei() {
                        return deviceInfo.getImei();
                    }
                };
            } catch (Throwable unused) {
            }
            TTAdConfig.Builder builder = new TTAdConfig.Builder();
            String appId = getConfigString("appId");
            String str = "appId=" + appId;
            // A missing appId aborts the build after the controller is already made, so the
            // personalization update below never runs in that case.
            if (appId == null) {
                return null;
            }
            int i = 0;
            builder.appId(appId);
            // The personalization setting goes to TTAdSdk.updateAdConfig as its own config, before
            // init calls TTAdSdk.init. Any failure here is swallowed and does not stop the build.
            try {
                JSONArray jSONArray = new JSONArray();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("name", "personal_ads_type");
                try {
                    // A missing or non-integer state_switch leaves i at 0.
                    i = this.adData.getInt("state_switch");
                } catch (Throwable unused2) {
                }
                // The mapping is inverted. A state_switch of 1 gives personal_ads_type "0", and
                // any other value, including the default 0, gives "1". For example, state_switch 2
                // gives "1".
                jSONObject.put("value", i == 1 ? "0" : "1");
                jSONArray.put(jSONObject);
                // The array always holds one object with name and value, so the string is never
                // empty here.
                String string = jSONArray.toString();
                if (!TextUtils.isEmpty(string)) {
                    TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(string).build());
                }
            } catch (Throwable unused3) {
            }
            builder.useMediation(true);
            builder.customController(customController);
            return builder.build();
        }
        return null;
    }
}
