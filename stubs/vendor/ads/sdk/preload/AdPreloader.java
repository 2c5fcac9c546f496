// Stand-in for the iFlytek ad SDK (an ad service): its start-up preload steps, which fetch nothing here.
package vendor.ads.sdk.preload;

import android.content.Context;

public class AdPreloader {
    public static void init(Context context) {
    }

    public static void fetchConfig(Object callback) {
    }

    public static void loadCached() {
    }

    public static void fetchSettings(Object callback) {
    }

    public static void preload() {
    }
}
