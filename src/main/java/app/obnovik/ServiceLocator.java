/*
 * A static factory for the app's pluggable services. It exposes the debug flag and the application
 * context, and supplies concrete implementations for the intent, URL and cache hooks, plus the
 * shared scheme router. HandlerProvider, PluginProvider and WebPluginProvider each call it once,
 * from their static initializers.
 */
package app.obnovik;

import android.content.Context;

import app.browser.light.plugin.CloseIconHandler;
import app.browser.light.plugin.ObnoVikBridge;
import app.browser.light.plugin.ShareIntentBridge;
import app.obnovik.plugin.CacheStore;
import app.obnovik.plugin.InterceptPlugin;
import app.obnovik.plugin.WebPlugin;
import ixvetro.core.novel.util.AppConfig;
import app.webview.bridge.context.AppContextProvider;

public abstract class ServiceLocator {
    public static boolean DEBUG = AppConfig.DEBUG;

    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }

    /**
     * Returns a new handler on every call, so a caller that needs one shared instance has to keep
     * it, as PluginProvider does.
     */
    public static InterceptPlugin getIntentHandler() {
        return new CloseIconHandler();
    }

    public static SchemeRouter getSchemeRouter() {
        return SchemeRouter.INSTANCE;
    }

    public static WebPlugin getUrlHandler() {
        return new ObnoVikBridge();
    }

    public static CacheStore getIntentHook() {
        return new ShareIntentBridge();
    }
}
