/*
 * Reports the wap platform available only when both its config entry and a context exist, and as a
 * side effect of that check stores a generated device id on the shared WapManager singleton.
 */
package ad.wapinit;

import android.content.Context;

import ad.adapter.AdContextHolder;
import app.sdk.config.device.DeviceIdGenerator;
import cn.landezo.wapsdk.WapManager;

import org.json.JSONObject;

/**
 * Starter of the "news" platform, the wap SDK: gives its manager the device id that its signed
 * requests carry.
 */
public class WapInitAgent extends AdContextHolder {

    public WapInitAgent(Context context, JSONObject adData) {
        super(context, adData);
    }

    @Override
    public boolean isAvailable() {
        if (adData == null || getContext() == null) {
            return false;
        }
        // Runs on every availability check that passes, so the id is written again each time; a
        // null entry or context returns before reaching it.
        WapManager.getInstance().deviceId = DeviceIdGenerator.getDeviceId(getContext());
        return true;
    }
}
