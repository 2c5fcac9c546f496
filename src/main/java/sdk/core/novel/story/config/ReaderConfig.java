package sdk.core.novel.story.config;

import android.content.SharedPreferences;

import org.json.JSONObject;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader's settings kept in the "novel_reader_config" preferences; the read-flow coupon banner reads its
 * settings (the JSON under "coupon") from here.
 */
public class ReaderConfig {
    private static ReaderConfig instance;
    private ReadFlowConfig couponConfig;

    public static synchronized ReaderConfig getInstance() {
        if (instance == null) {
            instance = new ReaderConfig();
            instance.refresh();
        }
        return instance;
    }

    public ReadFlowConfig getCouponConfig() {
        return couponConfig;
    }

    /** Reads the settings again; stored JSON that does not parse leaves no coupon config. */
    public void refresh() {
        SharedPreferences prefs = AppRuntime.getAppContext().getSharedPreferences("novel_reader_config", 0);
        try {
            couponConfig = ReadFlowConfig.fromJson(new JSONObject(prefs.getString("coupon", "{}")));
        } catch (Exception e) {
            couponConfig = null;
        }
    }
}
