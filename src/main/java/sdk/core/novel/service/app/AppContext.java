/*
 * Static holder; getAppContext returns null until init runs.
 */
package sdk.core.novel.service.app;

import android.content.Context;

/**
 * The application context for the novel code, set when the application starts.
 */
public final class AppContext {
    private static Context appContext;

    private AppContext() {
    }

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
