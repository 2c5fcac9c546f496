/*
 * Static state guarded by the class lock in its synchronized methods: a list of pending runnables,
 * the last failure code and the last cancelled id. Three methods empty the list, while
 * reportFailure and cancelTask only record a number and log it.
 */
package novel.core.sdk.story.task;

import java.util.ArrayList;
import java.util.List;

import sdk.novel.core.reader.business.NovelLogger;

/** The reader's pending ad tasks, and the failures of its ad loads by code (3: ads switched off). */
public final class TaskQueue {
    public static final List<Runnable> PENDING = new ArrayList<>();
    public static int lastFailure;

    private TaskQueue() {
    }

    public static synchronized void reportFailure(int code) {
        // Only the latest code is kept; an earlier one is overwritten.
        lastFailure = code;
        NovelLogger.log("ad task failed " + code);
    }

    public static synchronized void clearPending() {
        PENDING.clear();
    }

    /** The reader became a paid member, who reads without ads: its pending ad tasks are dropped. */
    public static synchronized void notifyVipChanged() {
        PENDING.clear();
    }

    public static int cancelledTask;

    /** Drops the reader ad slot's pending task of this id (3: the slot's show). */
    public static synchronized void cancelTask(int id) {
        // As with lastFailure, only the most recent id is kept.
        cancelledTask = id;
        NovelLogger.log("ad task cancelled " + id);
    }

    /** The reader earned an ad-free time: its pending ad tasks are dropped. */
    public static synchronized void clearAd() {
        PENDING.clear();
    }
}
