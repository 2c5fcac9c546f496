/*
 * Reads and writes small statistics values in the "novel_stat" preferences, opened in private mode
 * (0) on every call, so no method holds state and init has nothing to do. Book types are keyed
 * "book_type_" plus gid, and JSON records "module/key" with a sibling boolean at
 * "module/key/sync". Single-value keys such as the last event or the video status are overwritten
 * on each call. Writes use apply, so the disk write is queued while the in-memory value is visible
 * to the next read at once.
 */
package app.story.loader;

import android.content.SharedPreferences;

import sdk.core.novel.service.app.AppContext;

/** Statistics data of the books: each book's type, kept by gid in the "novel_stat" preferences. */
public final class StatUtils {
    private StatUtils() {
    }

    /**
     * Saving again for the same gid replaces the earlier type; getLegalType reads this same key.
     */
    public static void saveBookType(String gid, String bookType) {
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("novel_stat", 0);
        prefs.edit().putString("book_type_" + gid, bookType).apply();
    }

    /** The book's legal type as saved ("hijack", "legal", "pirated"); "" when none was. */
    public static String getLegalType(String gid) {
        return AppContext.getAppContext().getSharedPreferences("novel_stat", 0).getString("book_type_" + gid, "");
    }

    /** Whether a switch setting is on ("1"). */
    public static boolean isEnabled(String value) {
        // Null or any other text, such as "0" or "true", counts as off.
        return "1".equals(value);
    }

    /** The pair as one key, "first_second". */
    public static String joinKey(String first, String second) {
        // Nothing is escaped: joinKey("a_b", "c") and joinKey("a", "b_c") both give "a_b_c".
        return first + "_" + second;
    }

    /** The reward video's outcome ("complete", "not_complete"), kept as the last one. */
    public static void reportVideoStatus(String status) {
        AppContext.getAppContext().getSharedPreferences("novel_stat", 0).edit().putString("video_status", status).apply();
    }

    /** The auto-buy switch of the pay preview, kept for the next paid chapter. */
    public static void setAutoBuyEnabled(boolean enabled) {
        AppContext.getAppContext().getSharedPreferences("novel_stat", 0).edit().putBoolean("auto_buy_default_on", enabled).apply();
    }

    /** Whether auto-buy was last switched on; off until it is. */
    public static boolean isAutoBuyDefaultOn() {
        return AppContext.getAppContext().getSharedPreferences("novel_stat", 0).getBoolean("auto_buy_default_on", false);
    }

    /** An event of the reward video ("reward_not_complete", ...), kept as the last one. */
    public static void onEvent(String event) {
        AppContext.getAppContext().getSharedPreferences("novel_stat", 0).edit().putString("last_event", event).apply();
    }

    /**
     * Same as onEvent: the event becomes the stored last event.
     */
    public static void report(String event) {
        onEvent(event);
    }

    /** Whether the last auto-buy of a chapter failed. */
    public static void setAutoPayFailed(boolean failed) {
        AppContext.getAppContext().getSharedPreferences("novel_stat", 0).edit().putBoolean("auto_pay_failed", failed).apply();
    }

    /** The statistics store is the "novel_stat" preferences, opened on use: nothing to prepare. */
    public static void init() {
    }

    /** A JSON record of a module ("<module>/<key>"), null when none or unreadable. */
    public static org.json.JSONObject getJson(String key, String module) {
        String text = AppContext.getAppContext().getSharedPreferences("novel_stat", 0).getString(module + "/" + key, null);
        try {
            // Returns null when nothing is stored, and the catch turns malformed text into null
            // too, so callers cannot tell a missing record from an unreadable one.
            return text == null ? null : new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Stores a JSON record of a module, with whether it still has to be synced ("<module>/<key>/sync"). */
    public static void putJson(String key, String module, org.json.JSONObject json, boolean needSync) {
        // json must not be null, since toString is called on it. The record and its sync flag go
        // in one edit, so they are applied together.
        AppContext.getAppContext().getSharedPreferences("novel_stat", 0).edit()
                .putString(module + "/" + key, json.toString()).putBoolean(module + "/" + key + "/sync", needSync).apply();
    }
}
