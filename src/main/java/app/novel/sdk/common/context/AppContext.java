/*
 * Another entry point to the same AppRuntime application context.
 */
package app.novel.sdk.common.context;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/**
 * The application context of the reader's popups.
 */
public final class AppContext {
    public static Context getContext() {
        return AppRuntime.getAppContext();
    }
}
