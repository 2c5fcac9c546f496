/*
 * Statistics helpers for the novel popups that only write to the Android log. Every track method
 * builds a target string and passes it with the action to report. Page, source and slog values are
 * read from app settings, with defaults.
 */
package app.novel.pay.preview;

import android.util.Log;

/**
 * Statistics of the novel popups: an action on a target.
 */
public final class FeedStatsTracker {
    /** Where the novel was entered from (the "stat/source" setting), for example "aladin"; "" when unknown. */
    /** The page statistics are counted for (the "stat/page" setting), "novel" unless set. */
    public static String getPage() {
        return app.story.loader.AppSettings.getString("stat", "page", "novel");
    }

    public static void setSource(String source) {
        // Writes "stat/source" into the novel_settings preferences with apply, so the write
        // finishes in the background.
        sdk.core.novel.service.app.AppContext.getAppContext().getSharedPreferences("novel_settings", 0).edit()
                .putString("stat/source", source).apply();
    }

    public static String getSource() {
        return app.story.loader.AppSettings.getString("stat", "source", "");
    }

    public static void report(String action, String target) {
        // The action and target are joined by one space under the NovelStats tag; nothing is sent
        // anywhere.
        Log.i("NovelStats", action + " " + target);
    }

    /** A multi-chapter buy option shown or clicked ("10_chapters", "userdefined_chapters", ...). */
    public static void trackChapterOption(String action, String option) {
        // Example: option "10_chapters" logs the target "chapter_option_10_chapters".
        report(action, "chapter_option_" + option);
    }

    public static void trackCouponDetail(String action) {
        report(action, "coupon_detail");
    }

    /** The multi-chapter buy panel. */
    public static void trackEvent(String action) {
        report(action, "multi_buy");
    }

    /** The multi-chapter buy panel's submit, with its tag ("buy_chapters", "charge_buy" or ""). */
    public static void trackEvent(String action, String tag) {
        // An empty tag still leaves the trailing underscore: "multi_buy_submit_".
        report(action, "multi_buy_submit_" + tag);
    }

    public static void trackPageEvent(String action, String page, String value) {
        // The action, page and value end up in one log line, separated by spaces.
        report(action, page + " " + value);
    }

    public static void trackPayButton(String action, String value) {
        report(action, "pay_button_" + value);
    }

    public static void trackWithExtra(String action, String extra) {
        report(action, extra);
    }

    public static void trackWithKey(String action, String key, String value) {
        report(action, key + " " + value);
    }

    public static void trackAdVideo(String action, String value) {
        report(action, "ad_video " + value);
    }

    public static void trackAutoBuy(String action) {
        report(action, "auto_buy");
    }

    public static void trackBonusBuyMore(String action) {
        report(action, "bonus_buy_more");
    }

    public static void trackBonusPopup(String action, String value) {
        report(action, "bonus " + value);
    }

    public static void trackLoginClick() {
        report("click", "pay_login");
    }

    public static void trackLoginShow() {
        report("show", "pay_login");
    }

    public static void trackMultiBuy(String action) {
        report(action, "multi_buy_entry");
    }

    public static void trackPayLoading(String action, String key, String value) {
        report(action, key + " " + value);
    }

    /** The statistics log the book was entered with (the "stat/slog_<gid>" setting), "" when none. */
    public static String getSlog(String gid) {
        // Example: gid "42" reads the key "slog_42" in the stat settings; a missing key gives the
        // empty string.
        return app.story.loader.AppSettings.getString("stat", "slog_" + gid, "");
    }
}
