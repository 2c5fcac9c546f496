/*
 * Process-wide singleton that holds the reader's reading-session state. startFlow opens a flow for
 * a book. endFlow closes it, caps the span at maxFlowSeconds, adds it to totalReadTime, hands
 * positive time to ReadFlowUploader with the book id and posts the running total to NewActManager.
 * endFlow counts nothing unless a startFlow opened the flow first. syncReadTime sends a
 * ReadTimeSyncTask with a ReadTimeSyncListener, at most once per 5 seconds and only while the
 * static sending flag is clear; resetReadFlowState clears that flag. Read-task completion is kept
 * in a stored JSON object through StatUtils, and static accessors let other classes read and set
 * the instance's fields.
 */
package app.novel.readflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R$string;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import s.c.d.c.ReadTaskNotifier;
import app.novel.sdk.base.util.NovelLogger;
import novel.newact.NewActManager;
import s.c.d.f.a.i2.KsAdHelper;
import s.c.d.f.a.x1.ReadFlowEvent;
import app.novel.freetime.FreeTimeManager;
import novel.core.lib.module.reader.stat.ReaderHelper;
import s.c.d.q.j.AccountHelper;
import app.novel.sdk.base.context.AppContext;
import app.story.loader.AppSettings;
import app.story.loader.StatUtils;
import s.c.d.x.h2.p0.ExternalLinkOpener;
import sdk.core.novel.story.net.request.NetRequest;

import reader.engine.core.widget.toast.impl.ReaderToast;

public class ReaderConfig {
    private static final String TAG = "ReadFlowManager";

    /**
     * The done and synced flags live together in one JSON object, stored under PREF_KEY in module
     * "read".
     */
    private static final String PREF_JSON_READ_TASK_DONE = "pref_json_read_task_done";
    private static final String PREF_JSON_READ_TASK_SYNC = "pref_json_read_task_sync";
    private static final String PREF_KEY = "pref_new_user";
    private static final String PREF_MODULE_NAME_READ = "read";

    public static boolean DEBUG_MODE;

    // Shortest counted reading span, in seconds
    public static long minFlowSeconds;
    // Longest counted reading span, in seconds
    public static long maxFlowSeconds;

    /**
     * Seconds not yet handed to ReadFlowUploader; startFlow zeroes it, and endFlow uploads and
     * zeroes it when positive.
     */
    public long pendingReadTime = 0L;
    /**
     * Sum of the capped spans since the last resetTotalReadTime; an AtomicLong, so each update is
     * atomic across threads.
     */
    public AtomicLong totalReadTime = new AtomicLong(0L);
    /**
     * While true, endFlow ignores a duration of -1 and leaves the flow open; a span above
     * maxFlowSeconds clears it.
     */
    public boolean newFlow = false;
    /**
     * Marks an open flow; a second startFlow returns while it is true, and endFlow does nothing
     * while it is false.
     */
    public boolean flowActive;
    /**
     * Cleared by a startFlow with source "4" or "5", which makes endFlow close an open flow
     * without counting it.
     */
    public boolean flowStarted;
    public int flowCount = 0;
    public ReadFlowCallback callback;
    public Map<Integer, Integer> weekReadTimeMap = new HashMap<>();
    /**
     * Static: set by syncReadTime and cleared by resetReadFlowState; while it is true, no sync is
     * sent.
     */
    public static boolean sending;
    /**
     * Wall-clock milliseconds of the last sync that was sent; used for the 5000 ms gap.
     */
    public long lastSyncTime = 0L;
    public long bookId;
    /**
     * Parses the register time text, laid out as year, month, day, hour, minute and second joined
     * by hyphens.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    public boolean hasReadTimeRecord = false;
    /**
     * Passed as the last argument of StatUtils.putJson; both writers set it to true first.
     */
    public boolean needSync = true;

    public boolean readTaskDone = false;
    public Context context = AppContext.get();
    public String userId;
    public ReadTimeData readTimeData;
    /**
     * Sent as last_update_time by ReadTimeSyncTask; it starts as "0" and is changed through
     * setLastUpdateTime.
     */
    public String lastUpdateTime = "0";

    public static boolean couponReminderShown;

    static {
        boolean debug = AppContext.DEBUG;
        DEBUG_MODE = false;
        minFlowSeconds = 30L;
        // With 1800, endFlow counts a 2000 s span as 1800 s.
        maxFlowSeconds = 1800L;
        couponReminderShown = false;
    }

    public final void resetCallback() {
        try {
            if (callback != null) {
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works at most once per instance. Once the save succeeds, readTaskDone is true and later
     * calls skip the body. With an empty userId nothing is written and the flag stays false, so a
     * later call tries again. The method loads the stored object, or starts a new one, marks the
     * task done and not yet synced, saves it, then reports the "read" task to KsAdHelper. An
     * exception is logged; if it comes before readTaskDone is set, the next call retries.
     */
    public void markReadTaskDone() {
        StatUtils.init();
        JSONObject jsonObject;
        needSync = true;
        if (!this.readTaskDone) {
            try {
                jsonObject = StatUtils.getJson(
                        PREF_KEY,
                        PREF_MODULE_NAME_READ
                );

                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                if (!TextUtils.isEmpty(this.userId)) {
                    jsonObject.put(PREF_JSON_READ_TASK_DONE, true);
                    jsonObject.put(PREF_JSON_READ_TASK_SYNC, false);
                    StatUtils.putJson(
                            PREF_KEY,
                            PREF_MODULE_NAME_READ,
                            jsonObject,
                            needSync
                    );
                    this.readTaskDone = true;
                    KsAdHelper.getInstance().onTaskDone("read");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public static volatile ReaderConfig instance;

    /**
     * Creates the instance lazily on the first call; the volatile field and the class lock keep
     * every caller on one instance.
     */
    public static synchronized ReaderConfig getInstance() {
        if (instance == null) {
            synchronized (ReaderConfig.class) {
                if (instance == null) {
                    instance = new ReaderConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless the reader is open. bookId and pendingReadTime are updated before the
     * checks that can refuse the flow, so even a refused start changes them.
     */
    public synchronized void startFlow(long bookId, boolean newFlow, String flowSource) {
        if(!NovelCoreReaderManagerCallbackImpl.readerOpened){return;}
        this.bookId = bookId;
        pendingReadTime = 0;
        // Sources "4" and "5" open no flow; they only clear flowStarted, so an earlier flow that
        // is still open is later closed uncounted.
        if (TextUtils.equals(flowSource, "5") || TextUtils.equals(flowSource, "4")){
            flowStarted = false;
            return;
        }
        if(!NovelCoreReaderManagerCallbackImpl.readerOpened){return;}

        // Keeps an open flow from being restarted or re-counted by a second start.
        if (flowActive) {
            return;
        }

        new AccountHelper();
        new AccountHelper();
        userId = null;
        StatUtils.init();
        needSync = true;
        if(!TextUtils.isEmpty(userId)) {
            JSONObject jsonObject =
                    StatUtils.getJson(
                            PREF_KEY,
                            PREF_MODULE_NAME_READ
                    );

            try {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                    jsonObject.put(PREF_JSON_READ_TASK_DONE, false);
                    jsonObject.put(PREF_JSON_READ_TASK_SYNC, false);
                    StatUtils.putJson(
                            PREF_KEY,
                            PREF_MODULE_NAME_READ,
                            jsonObject,
                            needSync
                    );
                }

                this.readTaskDone = jsonObject.optBoolean(PREF_JSON_READ_TASK_DONE, false);
            } catch (Exception e) {
                Log.e(TAG, "get read task status error:" + e.getMessage());
            }
        }
        System.currentTimeMillis();
        flowStarted = true;
        this.flowActive = true;
        this.newFlow = newFlow;
        // ReadTaskNotifier is told of the change only when no callback is registered.
        if (this.callback == null) {
            ReadTaskNotifier.notifyChanged();
        }
    }

    public synchronized void endFlow(long duration, boolean exitReader) {
        // Read before any check: this is the pending time that is uploaded when duration is not
        // positive.
        long pendingTime = this.pendingReadTime;
        if (!flowActive) {
            return;
        }

        // A new flow treats -1 as "not finished": it stays active and nothing is counted.
        if (this.newFlow && duration == -1) {
            return;
        }

        // Cleared before the flowStarted check, so a flow that was marked not started is still
        // closed, just not counted.
        flowActive = false;

        if (!flowStarted) {
            NovelLogger.error(TAG, "endReadFlowmarked invalid in start flow\uff0creturn\uff01");
            return;
        }
        // Spans above the maximum are capped and end the new-flow state
        long actualDuration = maxFlowSeconds;
        if (duration > actualDuration) {
            this.newFlow = false;
        } else {
            actualDuration = duration;
        }

        // Negative spans add nothing, e.g. duration 2000 adds 1800 and duration -1 adds 0.
        totalReadTime.addAndGet(Math.max(actualDuration, 0));
        // A positive duration replaces the earlier pending time. With 0 or less, any
        // pendingReadTime set earlier (e.g. through setPendingReadTime) is uploaded instead.
        if (duration > 0) {
            pendingTime = actualDuration;
        }
        // Zeroing after the upload keeps the next endFlow from sending the same seconds twice.
        if (pendingTime > 0) {
            NovelLogger.info(TAG, "endFlow\u65b0\u589e\u65f6\u957f\u5199\u5165\u6570\u636e\u5e93\uff1a" + pendingTime);
            ReadFlowUploader.getInstance().addReadTime(pendingTime, this.bookId);
            this.pendingReadTime = 0;
        }

        if (exitReader && this.callback != null) {
            throw null;
        }
        resetCallback();

        // Posts the running total even when nothing was uploaded in this call.
        NewActManager.getInstance().postBottomUpdate(totalReadTime.longValue());

    }

    // Records the reading span off the calling thread
    public synchronized void addReadFlow(long flowId, long duration) {
        // AddReadFlowTask gets this config, the flow id and the duration; ReaderHelper.runAsync
        // receives the name "addReadFlow" and 1 as given.
        ReaderHelper.runAsync(new AddReadFlowTask(this, flowId, duration), "addReadFlow", 1);
    }


    /**
     * A call is dropped, not queued, when it comes within 5000 ms of the last send or while a send
     * is in flight. E.g. after a send at t = 10,000 ms, calls are ignored until t = 15,000 ms.
     */
    public synchronized void syncReadTime(long readTime) {

        if (System.currentTimeMillis() - this.lastSyncTime < 5000) {
            return;
        }

        if (sending) {
            return;
        }

        // Both guards are set before execute, so a call arriving while this request runs returns
        // early.
        sending = true;
        this.lastSyncTime = System.currentTimeMillis();

        NetRequest readTimeSyncTask = new ReadTimeSyncTask(readTime,userId);

        readTimeSyncTask.callback = new ReadTimeSyncListener(this);

        readTimeSyncTask.execute();
    }


    /**
     * Also shows the coupon reminder and notifies ReadTaskNotifier as side effects, so a call is
     * more than a getter.
     */
    public ReadFlowCallback getCallback() {
        new AccountHelper();
        // Without a user id nothing else runs and the method returns null.
        if (userId == null) {
            return null;
        }
        boolean isFirstWeekSinceRegistration;
        try {
            // True only when a read-time record exists and the register time, parsed with
            // dateFormat, has week index 1; any parse failure counts as false.
            boolean firstWeek = ExternalLinkOpener.getWeekIndex(dateFormat.parse(ExternalLinkOpener.getRegisterTime())) == 1;
            isFirstWeekSinceRegistration = hasReadTimeRecord && firstWeek;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            isFirstWeekSinceRegistration = false;
        }
        new AccountHelper();
        new AccountHelper();
        if(!TextUtils.equals(userId, null) || isFirstWeekSinceRegistration) {
            ReadTaskNotifier.notifyChanged();
            // couponReminderShown is static, so the toast appears at most once per process however
            // often this runs.
            if(isFirstWeekSinceRegistration && !couponReminderShown) {
                ReaderToast.makeRes(context, R$string.coupon_reset_reminder).show(false);
                couponReminderShown = true;
            }
        }
        if (callback != null) {
            try {
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return callback;
    }

    public void resetTotalReadTime() {
        this.totalReadTime.set(0);
    }

    /**
     * Clearing sending lets the next syncReadTime go out, still subject to the 5 s gap;
     * FreeTimeManager then refreshes for the current uid.
     */
    public void resetReadFlowState() {
        sending = false;
        FreeTimeManager.getInstance().refresh(AppContext.get(), AppSettings.getUid(), false);
    }


    public ReadTimeData getReadTimeData() {
        new AccountHelper();
        new AccountHelper();
        if (!TextUtils.equals(userId, null)) {
            this.readTimeData = null;
        }
        return readTimeData;
    }

    public void onFlowChanged(boolean readStateChanged) {
    }

    /**
     * Posts a new ReadFlowEvent through ReaderHelper for whatever handles it.
     */
    public static void registerFlowTask() {
        ReaderHelper.post(
                new ReadFlowEvent()
        );
    }

    /**
     * The static methods below read or set one field of the given instance; each setter returns
     * the value it stored.
     */
    public static boolean isNewFlow(ReaderConfig config) {
        return config.newFlow;
    }

    public static long setPendingReadTime(ReaderConfig config, long pendingReadTime) {
        config.pendingReadTime = pendingReadTime;
        return pendingReadTime;
    }

    public static String setLastUpdateTime(ReaderConfig config, String lastUpdateTime) {
        config.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    public static ReadFlowCallback callbackOf(ReaderConfig config) {
        return config.callback;
    }

    public static ReadTimeData setReadTimeData(ReaderConfig config, ReadTimeData readTimeData) {
        config.readTimeData = readTimeData;
        return readTimeData;
    }

    public static long getPendingReadTime(ReaderConfig config) {
        return config.pendingReadTime;
    }

    public static long setBookId(ReaderConfig config, long bookId) {
        config.bookId = bookId;
        return bookId;
    }

    public static AtomicLong getTotalReadTime(ReaderConfig config) {
        return config.totalReadTime;
    }

    public static void resetCallbackOf(ReaderConfig config) {
        config.resetCallback();
    }

    public static String getUserId(ReaderConfig config) {
        return config.userId;
    }

    public static boolean isReadTaskDone(ReaderConfig config) {
        return config.readTaskDone;
    }

    public static Context getContext(ReaderConfig config) {
        return config.context;
    }

    public static boolean isFlowActive(ReaderConfig config) {
        return config.flowActive;
    }

    public static boolean isFlowStarted(ReaderConfig config) {
        return config.flowStarted;
    }

}
