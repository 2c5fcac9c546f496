/*
 * Checks that the service locator builds a registered module class on first request, hands back
 * that same instance afterwards, and answers null when nothing is registered, the class's
 * constructor throws, or the key is null. The shared holder instance is used, so its maps are
 * cleared in finally to leave no registration for other tests.
 */
package app.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;

import app.services.config.AppConfig;

public class ServiceLocatorTest {
    public static class Config implements AppConfig {
        public String getExternalAppId() { return ""; }
        public String getChannelId() { return "channel"; }
        public String getAppId() { return "app"; }
        public String getDeviceId() { return "device"; }
        public String getSecretKey() { return "key"; }
        public Application getApplicationContext() { return null; }
    }

    public static class Broken extends Config {
        public Broken() {
            throw new IllegalStateException();
        }
    }

    @Test
    public void buildsEachRegisteredModuleOnce() {
        // The static getAppConfig reads from this shared instance, so registrations go into its
        // map.
        ServiceLocator locator = ServiceLocator.Holder.instance;
        try {
            assertNull(ServiceLocator.getAppConfig());
            locator.moduleClasses.put(AppConfig.class.getName(), Config.class);
            AppConfig config = ServiceLocator.getAppConfig();
            assertSame(Config.class, config.getClass());
            // The same object on the second call shows the built instance is cached.
            assertSame(config, ServiceLocator.getAppConfig());

            // A separate locator keeps the failing registration away from the shared one.
            ServiceLocator other = new ServiceLocator();
            other.moduleClasses.put(AppConfig.class.getName(), Broken.class);
            // The constructor's exception does not reach the caller; the module comes back null.
            assertNull(other.getModule(AppConfig.class));
            assertNull(other.getModule(null));
        } finally {
            locator.moduleClasses.clear();
            locator.moduleInstances.clear();
        }
    }
}
