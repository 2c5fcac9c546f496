/*
 * Starts the SDK's novel module from the JSON config. isAvailable reads "appId" and calls
 * attachBaseContext, returning true on success. It returns false when adData or the context is
 * null, or when anything throws.
 */
package ads.baidu;

import android.app.Application;
import android.content.Context;

import com.baidu.mobads.sdk.api.NovelSDKConfig;

import ad.adapter.AdContextHolder;
import ads.adapter.gdt.GdtPlatform;

import org.json.JSONObject;

/**
 * SDK参数配置
 */
public class BdNovelPlatform extends AdContextHolder {

    public static final String TAG = GdtPlatform.class.getSimpleName();

    public BdNovelPlatform(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData != null && getContext() != null) {
            try {
                String objAppId = adData.getString("appId");
                String msg = "SjmBdIxveTroInitAdapter.objAppId=" + objAppId;
                // Throws ClassCastException, caught below, if the context is not an Application.
                // The third argument is always an empty string.
                NovelSDKConfig.attachBaseContext((Application) getContext(), objAppId, "");
                return true;
            } catch (Throwable e) {
                String msg2 = "SjmBdIxveTroInitAdapter.e=" + e.toString();
                return false;
            }
        }
        return false;
    }


}
