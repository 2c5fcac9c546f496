/*
 * Returns the application context held by AppRuntime, so callers need no context of their own.
 */
package app.novel.context;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/**
 * The application context of the comment entries.
 */
public final class AppContext {
    public static Context getContext() {
        return AppRuntime.getAppContext();
    }
}
