/*
 * Process-wide store of reported URLs in a private preferences file, with each URL as its own
 * boolean key.
 */
package app.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The third-party tracking URLs already reported, kept across runs so each is sent once.
 */
public class ReportHistory {
    public static ReportHistory instance;
    public final SharedPreferences prefs;

    public ReportHistory(Context context) {
        prefs = context.getSharedPreferences("sjm_dsp_report_history", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create two instances; the first caller's context opens
     * the file.
     */
    public static synchronized ReportHistory getInstance(Context context) {
        if (instance == null) {
            instance = new ReportHistory(context);
        }
        return instance;
    }

    public boolean isReported(String url) {
        return prefs.getBoolean(url, false);
    }

    public void markReported(String url) {
        // apply updates the in-memory preferences at once, so isReported sees the mark
        // immediately, while the write to disk follows later.
        prefs.edit().putBoolean(url, true).apply();
    }
}
