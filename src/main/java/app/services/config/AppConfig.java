package app.services.config;

import android.app.Application;

import app.services.ServiceLocator;

/**
 * Module supplying the ids, key and Application context that IxveTroInitializer reads at startup.
 */
public interface AppConfig extends ServiceLocator.Module{
    String getExternalAppId();
    String getChannelId();
    String getAppId();
    String getDeviceId();
    String getSecretKey();
    Application getApplicationContext();
}
