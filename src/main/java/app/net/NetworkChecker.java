package app.net;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader's texts by key, from the application's string resources of that name.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** The text, or the key itself when there is no such string. */
    public static String getText(String key) {
        Context context = AppRuntime.getAppContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
