/*
 * Reads the running Application through ActivityThread.currentApplication, so callers need no
 * context of their own.
 */
package app.webview.bridge.context;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The application context for the web view bridges, which outlives any page.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
