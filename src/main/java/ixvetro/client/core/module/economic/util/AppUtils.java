/*
 * Static helpers the shelf code shares: fixed preference key strings, a stat reporter that only
 * logs, a network check, main-thread posting, event bus registration and one background worker.
 * Shelf tasks move between that worker and the main looper; LoadFeedsTask, for example, reads on
 * the worker and then posts to the main thread through runOnUi.
 */
package ixvetro.client.core.module.economic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.utils.NetworkUtils;
import com.example.novelaarmerge.R;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import ixvetro.client.core.infra.ad.AdManager;
import sdk.client.base.bus.EventBus;

/** The shelf's helpers: its preference keys, statistics (to the log), events and threads. */
public final class AppUtils {
    /** The shelf's background work: its database reads and requests, one after another. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /**
     * This returns the AdManager singleton, the same instance on every call.
     */
    public static AdManager getAdManager() {
        return AdManager.getInstance();
    }

    public static String keyEconomicShowCount() {
        return "key_economic_show_count";
    }

    public static String keyEconomicShowTime() {
        return "key_economic_show_time";
    }

    public static String keyRecommendInfo() {
        return "key_recommend_info";
    }

    /** Statistics are written to the log; there is no statistics service. */
    public static void reportStat(String from, String type, String page, String value, String extra1, String extra2,
            String extra3) {
        // Fields are joined with single spaces, and null prints as "null"; for example,
        // ("shelf","click","home","1",null,null,null) logs "shelf click home 1 null null null".
        Log.d("NovelShelfStat", from + " " + type + " " + page + " " + value + " " + extra1 + " " + extra2 + " " + extra3);
    }

    /** Shelf updates are asked for only with a network. */
    public static boolean canLoadShelfUpdate(Context context) {
        // The answer depends only on NetworkUtils.isConnected.
        return NetworkUtils.isConnected();
    }

    public static void setupRefreshView(PullToRefreshBase<?> view) {
        // The refresh header gets its background color from the GC9 color resource.
        view.setHeaderBackgroundColor(R.color.GC9);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // A new main-looper Handler is made for each call; the task runs on the main thread after
        // delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void runOnUi(Runnable task) {
        // This always posts, even from the main thread, so the task runs after the current message
        // finishes and never inline.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static <T> void subscribe(Object owner, Class<T> type, EventBus.Callback<T> callback) {
        // Registration is keyed by owner in the shared EventBus instance.
        EventBus.getInstance().register(owner, type, callback);
    }

    public static void runTask(Runnable task, String name, int priority) {
        // The single-thread executor runs tasks one at a time in submission order, so a slow
        // database read delays every task queued behind it.
        WORKER.execute(task);
    }

    public static String threadName(String name) {
        // The prefix is added in front; for example, "refresh" becomes "novel_refresh".
        return "novel_" + name;
    }
}
