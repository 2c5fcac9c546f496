/*
 * Starts the ad SDK from a JSON config. isAvailable reads the app id, sets the personalised-ads
 * limit and the permission flags, builds a BDAdConfig and calls init. It returns true only when
 * init is reached. It returns false when adData or the context is null, or when anything in the
 * outer try throws.
 */
package ads.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import ad.adapter.AdContextHolder;
import ads.adapter.gdt.GdtPlatform;
import app.sdk.util.DeviceInfoManager;

import org.json.JSONObject;

/**
 * SDK参数配置
 */
public class BaiduPlatform extends AdContextHolder {

    public static final String TAG = GdtPlatform.class.getSimpleName();

    public BaiduPlatform(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData != null && getContext() != null) {
            try {
                // getString throws JSONException when "appId" is missing. The outer catch then
                // returns false.
                String objAppId = adData.getString("appId");
                String msg = "SjmBdSdkInitAdapter.objAppId=" + objAppId;
                int state_switch = 0;
                // "state_switch" is optional. If it is absent or not an int, it stays 0, and only
                // the value 1 turns the limit on.
                try {
                    state_switch = adData.getInt("state_switch");
                } catch (Throwable e) {
                }
                MobadsPermissionSettings.setLimitPersonalAds(state_switch == 1);
                BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                        .setAppsid(objAppId)
                        .setDialogParams(new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build())
                        .build(getContext());

                // Each permission flag comes from the shared DeviceInfoManager. If this block
                // throws part-way, the error is swallowed: the flags set before the failure stay
                // applied and init still runs.
                try {
                    DeviceInfoManager.DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo();
                    MobadsPermissionSettings.setPermissionReadDeviceID(deviceInfo.canReadDeviceId());
                    MobadsPermissionSettings.setPermissionAppList(deviceInfo.canReadAppList());
                    MobadsPermissionSettings.setPermissionLocation(deviceInfo.canUseLocation());
                    MobadsPermissionSettings.setPermissionStorage(deviceInfo.canUseStorage());
                } catch (Throwable e) {
                }
                // init is called after the config is built and after all the permission settings
                // above.
                bdAdConfig.init();
                return true;
            } catch (Exception e) {
                String msg2 = "SjmBdSdkInitAdapter.e=" + e.toString();
                return false;
            }
        }
        return false;
    }




}
