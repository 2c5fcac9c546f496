/*
 * Supplies app identity to the novel services. register copies the host's intent extras and the
 * Application into static fields and registers this class under the AppConfig name in
 * ServiceLocator; every instance then answers from those statics.
 */
package app.novel.init;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import app.services.ServiceLocator;
import app.services.config.AppConfig;

/**
 * The config module the novel home registers the first time it opens: the application, the ids its
 * host passed in the intent (a missing one is "") and the device's Android id.
 */
public class HostAppConfig implements AppConfig {
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_SECRET_KEY = "secretKey";
    public static final String EXTRA_APPSID = "appsid";

    /**
     * Static, so every instance the locator makes sees the values from the one register call.
     */
    static Application application;
    static String appId = "";
    static String channelId = "";
    static String secretKey = "";
    static String externalAppId = "";

    public static void register(Application app, Intent intent) {
        ServiceLocator locator = ServiceLocator.Holder.instance;
        // Once AppConfig is registered, later calls return at once, so the first intent's values
        // stick even if later intents differ.
        if (locator.moduleClasses.containsKey(AppConfig.class.getName())) {
            return;
        }
        application = app;
        appId = extra(intent, EXTRA_APP_ID);
        channelId = extra(intent, EXTRA_CHANNEL_ID);
        secretKey = extra(intent, EXTRA_SECRET_KEY);
        externalAppId = extra(intent, EXTRA_APPSID);
        locator.moduleClasses.put(AppConfig.class.getName(), HostAppConfig.class);
    }

    private static String extra(Intent intent, String name) {
        // A null intent and a missing extra both become the empty string, never null.
        String value = intent == null ? null : intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    @Override
    public String getExternalAppId() {
        return externalAppId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getDeviceId() {
        // Before register, the application is null and this gives the empty string without
        // touching the content resolver.
        return application == null ? "" : Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }
}
