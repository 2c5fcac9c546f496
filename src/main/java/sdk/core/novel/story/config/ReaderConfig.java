/*
 * Lazily created singleton. getInstance builds it once under the class lock and reads the
 * preferences at that point. refresh reads them again, and apply writes the pending fields back.
 */
package sdk.core.novel.story.config;

import android.content.SharedPreferences;

import org.json.JSONObject;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader's settings kept in the "novel_reader_config" preferences; the read-flow coupon banner reads its
 * settings (the JSON under "coupon") from here.
 */
public class ReaderConfig {
    private static ReaderConfig instance;
    private ReadFlowConfig couponConfig;
    /** Set while the reader waits to reopen a book: the book and chapter it will open, and whether to reload. */
    public static boolean needReload;
    public String pendingBook;
    public String pendingChapter;

    public static synchronized ReaderConfig getInstance() {
        if (instance == null) {
            instance = new ReaderConfig();
            instance.refresh();
        }
        return instance;
    }

    public ReadFlowConfig getCouponConfig() {
        return couponConfig;
    }

    /** Keeps the pending book and chapter in the settings ("pending_book", "pending_chapter"). */
    public void apply() {
        // Only the two pending strings are written; needReload, being static, is not stored.
        // SharedPreferences.apply writes asynchronously.
        AppRuntime.getAppContext().getSharedPreferences("novel_reader_config", 0).edit()
                .putString("pending_book", pendingBook).putString("pending_chapter", pendingChapter).apply();
    }

    /** Reads the settings again; stored JSON that does not parse leaves no coupon config. */
    public void refresh() {
        SharedPreferences prefs = AppRuntime.getAppContext().getSharedPreferences("novel_reader_config", 0);
        try {
            // A missing coupon key parses "{}", which has no title, so couponConfig becomes null.
            // Stored text that is not JSON ends the same way through the catch.
            couponConfig = ReadFlowConfig.fromJson(new JSONObject(prefs.getString("coupon", "{}")));
        } catch (Exception e) {
            couponConfig = null;
        }
    }
}
