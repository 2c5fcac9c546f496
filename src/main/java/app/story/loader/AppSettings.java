package app.story.loader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import novel.sdk.core.theme.mode.NightModeUtils;
import sdk.core.novel.service.app.AppContext;

/**
 * Settings of the app that the novel pages follow.
 */
public final class AppSettings {
    private AppSettings() {
    }

    public static boolean isNightMode() {
        return NightModeUtils.isNightMode();
    }

    /** A setting of a module (kept in the "novel_settings" preferences), or the default. */
    public static String getString(String module, String key, String defaultValue) {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0)
                .getString(module + "/" + key, defaultValue);
    }

    /** Whether the shelf toasts its refresh result ("shelf/toast_switch", on unless set to "0"). */
    public static String getToastSwitch() {
        return getString("shelf", "toast_switch", "1");
    }

    /** The chapter offset the reader saved for the book ("chapter_offset/<gid>"), or null. */
    public static String getChapterOffset(long gid) {
        return getString("chapter_offset", String.valueOf(gid), null);
    }

    /** Drops the book's cached chapters (the cache folder novel/<gid>) and its saved chapter offset. */
    public static void clearBookCache(String gid, String bookKey) {
        java.io.File dir = new java.io.File(AppContext.getAppContext().getCacheDir(), "novel/" + gid);
        java.io.File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
        AppContext.getAppContext().getSharedPreferences("novel_settings", 0).edit().remove("chapter_offset/" + gid).apply();
    }

    public static boolean isPortrait() {
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A book id as a number; -1 when it is not one. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The logged-in account ("login_uid" of the "novel_settings" preferences); "" when logged out. */
    public static String getLoginUid() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getString("login_uid", "");
    }

    /** The account the shelf belongs to: the logged-in one, else "anonymous". */
    public static String getCurrentUid() {
        String uid = getLoginUid();
        return uid.isEmpty() ? "anonymous" : uid;
    }

    /** The gid of the book being read ("current_book_id"), or -1. */
    public static long getCurrentBookId() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getLong("current_book_id", -1);
    }

    /** Web chapter text as the reader lays it out: one trimmed paragraph a line, blank lines dropped, lines ended by "\r\n". */
    public static String formatContent(String content) {
        StringBuilder text = new StringBuilder();
        for (String line : content.split("\r\n|\r|\n")) {
            String paragraph = line.trim();
            if (!paragraph.isEmpty()) {
                if (text.length() > 0) {
                    text.append("\r\n");
                }
                text.append(paragraph);
            }
        }
        return text.toString();
    }

    /** Opens the url in the device's browser; an empty url opens nothing. */
    public static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A field of a JSON object's text; "" when the text is no JSON or lacks it. */
    public static String getJsonValue(String json, String key) {
        try {
            return new org.json.JSONObject(json).optString(key);
        } catch (org.json.JSONException | NullPointerException e) {
            return "";
        }
    }

    /** The app's font level (1 smallest, "font_size_level" of the "novel_settings" preferences); 0 when none is set. */
    public static int getFontSizeLevel() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getInt("font_size_level", 0);
    }

    /** A fold screen: the device has a hinge angle sensor. */
    public static boolean isFoldScreen() {
        return AppContext.getAppContext().getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** Whether the novel pages move their titles out of a display cutout ("notch_adapted" setting, off by default). */
    public static boolean isNotchAdapted() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getBoolean("notch_adapted", false);
    }

    /** Whether the user has chosen auto-buy for the book (gid) before. */
    public static boolean hasAutoBuyRecord(android.content.Context context, String gid) {
        return context.getSharedPreferences("novel_auto_buy", 0).contains(gid);
    }

    /** Whether the chapter tail's ads are off ("key_can_show_chapter_end_ad" of the reader's preferences, set by the free-book check). */
    public static boolean isAdHidden() {
        return !AppContext.getAppContext().getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE)
                .getBoolean("key_can_show_chapter_end_ad", true);
    }

    /** The gid of the book open in the reader, -1 for none. */
    public static long getUid() {
        return novel.core.lib.reader.ReaderUtils.getCurrentBookId();
    }

    /** The statistics trace of how the book was entered ("stat/trace_log" setting), "" when none. */
    public static String getTraceLog() {
        return getString("stat", "trace_log", "");
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    /** Whether the reader scrolls its pages vertically (its flip type 3). */
    public static boolean isVerticalMode() {
        return reader.engine.core.model.ReaderPreferences.getInstance(getContext()).getFlipType() == 3;
    }

    /** Toasts the message of the resource; the book's gid, page and source are the statistics' (logged). */
    public static void showToast(Context context, int resId, String gid, String page, String source) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
        android.util.Log.i("NovelStat", "toast " + page + " " + source + " gid=" + gid);
    }
}
