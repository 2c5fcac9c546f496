/*
 * Starts the novel SDK from the AppConfig module found through ServiceLocator: it resolves the
 * external media app id, points the network and app holders at the Application, configures SDK
 * logging, creates and initializes NovelSdk, starts the ads plugin, then sets up the image loader
 * and applies the theme. The object is a lazily created shared instance. The initialized flag
 * makes later init calls do nothing, but only after a config was found. Without a config, init
 * only configures the image loader from the passed context.
 */
package app.novel.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import app.services.ServiceLocator;
import app.services.config.AppConfig;

import imaging.cache.disk.naming.CacheFileNamer;
import imaging.cache.memory.impl.SizedMemoryCache;
import imaging.loader.PictureLoader;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

import runtime.app.net.env.NetEnv;

import sdk.core.main.common.AppHolder;
import sdk.core.main.env.AppRuntime;
import sdk.core.main.init.context.NovelSdkCoreAdapter;
import sdk.core.main.init.core.AdsInitCallback;
import sdk.core.main.init.core.InitCallback;
import sdk.core.main.init.core.NovelSdk;
import sdk.core.main.log.SdkLog;
import sdk.core.main.module.ModuleConfig;
import sdk.core.main.module.plugin.ads.factory.PluginFactory;
import sdk.core.main.ui.theme.ThemeInflater;
import sdk.core.shared.config.app.meta.GlobalConfig;

import tasks.queue.order.ProcessingOrder;

public class IxveTroInitializer {
    public boolean initialized = false;
    public NovelSdk sdkCore;


    public static IxveTroInitializer instance = null;
    /**
     * Creates the instance under the class lock, re-checking for null there so racing first
     * callers don't each construct one.
     */
    public static IxveTroInitializer getInstance() {
        if (instance == null) {
            synchronized(IxveTroInitializer.class) {
                if (instance == null) {
                    instance = new IxveTroInitializer();
                }
            }
        }
        return instance;
    }

    public void initDefault() {
        // Passes a null context, so when no AppConfig is registered this call sets up nothing at
        // all.
        init(null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            AppConfig appConfig = ServiceLocator.getAppConfig();
            if (appConfig != null) {
                // Set before any setup step, so an exception later in this block leaves the flag
                // true and the next call does not retry.
                this.initialized = true;

                Application appContext = appConfig.getApplicationContext();

                String appId = appConfig.getAppId();
                String channelId = appConfig.getChannelId();

                String secretKey = appConfig.getSecretKey();
                String device_id = appConfig.getDeviceId();

                String externalAppId = "";
                // The config value is used only when it is non-empty and not equal to
                // "unionappsid"; it is then saved so that later starts without a usable value can
                // reuse it.
                if (!TextUtils.isEmpty(appConfig.getExternalAppId())
                        && !"unionappsid".equals(appConfig.getExternalAppId())) {
                    externalAppId = appConfig.getExternalAppId();
                    // 存一份外媒id到本地
                    if( NovelSdkCoreAdapter.getInnerContext() != null ){
                        // Mode 0 is MODE_PRIVATE; the key written here is the one read back by the
                        // else branch below.
                        SharedPreferences pref = NovelSdkCoreAdapter.getInnerContext().getSharedPreferences("sp_novel",
                                0);
                        if (pref != null) {
                            SharedPreferences.Editor editor = pref.edit();
                            if( editor != null ){
                                editor.putString("key_external_media_appsid",externalAppId);
                                editor.apply();
                            }
                        }
                    }
                } else {
                    // 读取本地存的外媒id
                    if (NovelSdkCoreAdapter.getInnerContext() != null) {
                        SharedPreferences pref = NovelSdkCoreAdapter.getInnerContext().getSharedPreferences("sp_novel",
                                0);
                        if (pref != null) {
                            // Falls back to the last saved id, or to an empty string if none was
                            // saved or the inner context is null.
                            externalAppId = pref.getString("key_external_media_appsid", "");
                        }
                    }
                }

                if(appContext != null){
                    // CookieSyncManager must be created before its getInstance can be used; this
                    // is skipped when the config returns no Application.
                    CookieSyncManager.createInstance(appContext);
                }

                // Both static holders are assigned even when appContext is null.
                NetEnv.context = appContext;
                AppHolder.context = appContext;

                boolean debug = ModuleConfig.debug;
                SdkLog.tag = NovelSdk.tag;
                SdkLog.debug = debug;

                sdkCore=new NovelSdk(appContext);

                // The callback, bound to this initializer, is registered on GlobalConfig before
                // sdkCore.init runs.
                GlobalConfig.instance.initCallback=new InitCallback(this);

                if (sdkCore != null) {
                    sdkCore.init(appId, channelId, secretKey, device_id, externalAppId);
                }

                // The ads plugin gets its own callback bound to this initializer and starts after
                // the core SDK init call has returned.
                PluginFactory.getAdsManager().init(appContext, new AdsInitCallback(this));


                //初始化图片加载器
                initImageLoader(appContext);

                initStatistics();
            }
            else if(context != null) {
                initImageLoader(context);
            }
        }
    }


    public static void initImageLoader(Context context) {
        // The chain passes a CacheFileNamer twice, a SizedMemoryCache of 64 * 1024 * 1024 =
        // 67,108,864 bytes, the values 64 MiB, 32 MiB (33,554,432 bytes) and 3, and LIFO
        // processing order.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .c(new CacheFileNamer())
                .d(new SizedMemoryCache(64 * 1024 * 1024))
                .i(64 * 1024 * 1024)
                .b(32 * 1024 * 1024)
                .k(3).h()
                .c(new CacheFileNamer())
                .e(ProcessingOrder.LIFO)
                .j();
        // The built configuration goes to the shared PictureLoader; this method runs on both the
        // config path and the context-only path of init.
        PictureLoader.getInstance().init(config.f());
    }

    /**
     * 初始化统计
     */
    public final void initStatistics() {
        // The only step here is applying the theme to AppRuntime.current() with a false flag.
        ThemeInflater.applyTheme(AppRuntime.current(), false);
    }
}
