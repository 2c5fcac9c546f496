/*
 * Each getPrefs call wraps the app context's private preferences file of that name in a new
 * SpManager. The platform keeps one SharedPreferences per name, so managers created for the same
 * name share the same data.
 */
package novel.core.sdk.module.adcore.feed.storage.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.novel.sdk.base.context.AppContext;

/** One named preferences file of the app. */
public final class SpManager {
    public final SharedPreferences sharedPreferences;

    private SpManager(String name) {
        sharedPreferences = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpManager getPrefs(String name) {
        return new SpManager(name);
    }
}
