/*
 * Keeps one shared instance that starts the core ad configuration. When the core reports its
 * platform list, the instance hands that list to the platform loader.
 */
package sdk.platform;

import android.content.Context;

import app.ads2.SdkInitializer;

import org.json.JSONArray;

public class AdManager implements app.ads.sdk.core.config.AdManager.PlatformsCallback {
    public static AdManager instance;
    public app.ads.sdk.core.config.AdManager sdkHelper;
    public boolean loaded;// 广告平台是否加载成功
    public Context context;
    public String appId;
    public SdkInitializer.InitCallback callback;
    public PlatformLoader platformLoader;

    public AdManager() {
        sdkHelper = app.ads.sdk.core.config.AdManager.getInstance();
        platformLoader = PlatformLoader.getInstance();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Uses the context and callback stored by init, so init must run before the core helper
     * reports platforms. loaded holds the loader's result.
     */
    @Override
    public void onPlatforms(JSONArray json) {
        loaded = platformLoader.loadPlatforms(json, context, callback);
    }

    public void init(Context context, String appId, SdkInitializer.InitCallback callback) {
        this.context = context;
        this.appId = appId;
        this.callback = callback;
        // Passes this object as the callback, so the platform list comes back through onPlatforms.
        sdkHelper.init(context, appId, this);
    }
}
