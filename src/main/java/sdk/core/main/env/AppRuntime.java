/*
 * Returns the application context held by runtime.app.novel.util.AppRuntime; this class stores
 * nothing itself.
 */
package sdk.core.main.env;

import android.content.Context;

/** The novel SDK's runtime: the application context the SDK was started with. */
public final class AppRuntime {
    public static Context current() {
        return runtime.app.novel.util.AppRuntime.getAppContext();
    }
}
