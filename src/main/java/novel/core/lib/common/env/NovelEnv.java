/*
 * Static access to app-wide values: DEBUG is a compile-time constant, the context and package name
 * come from AppRuntime, and getAds returns the browser AppContext singleton.
 */
package novel.core.lib.common.env;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/** The reader's environment: the debug switch, the application context and its package. */
public final class NovelEnv {
    /**
     * Because it is a constant false, Logs.enabled also starts false.
     */
    public static final boolean DEBUG = false;

    private NovelEnv() {
    }

    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    /** The package whose resources the reader reads (the app's own; the plug-in flag makes no difference here). */
    public static String getPackageName(boolean plugin) {
        return AppRuntime.getAppContext().getPackageName();
    }

    /** The reader's ads: the novel browser's binding of page callbacks, with the ads factory its ads manager installed. */
    public static sdk.core.novel.browser.env.AppContext getAds() {
        return sdk.core.novel.browser.env.AppContext.getInstance();
    }
}
