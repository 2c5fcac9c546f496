/*
 * Gives the novel code the application context held by AppRuntime; DEBUG is fixed at false.
 */
package app.novel.sdk.base.context;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/**
 * The application context of the novel part.
 */
public final class AppContext {
    public static final boolean DEBUG = false;

    public static Context get() {
        return AppRuntime.getAppContext();
    }
}
