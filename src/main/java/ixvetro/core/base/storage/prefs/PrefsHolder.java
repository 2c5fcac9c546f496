/*
 * Opens a named preferences file once, at construction, through the application context.
 */
package ixvetro.core.base.storage.prefs;

import android.content.SharedPreferences;

import sdk.core.novel.service.app.AppContext;

/** A named preferences file; mSp is null until the application context is set. */
public class PrefsHolder {
    public final SharedPreferences mSp;

    public PrefsHolder(String name) {
        // Mode 0 is private mode; when the application context is not yet set, mSp stays null for
        // the life of this holder.
        mSp = AppContext.getAppContext() == null ? null : AppContext.getAppContext().getSharedPreferences(name, 0);
    }
}
