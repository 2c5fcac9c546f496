/*
 * Parses the server's activity response into bottom bar settings and a task list, then drives the
 * reader's bottom bar. loadResponse clears the previous state, reads the act2018 and readerWidget
 * objects, and either posts an update or falls back to the default bar. postBottomUpdate runs a
 * ReaderBottomTask off the calling thread; that task calls calcCountDownTime and reads these
 * fields to build the text. setPaused blocks both entry points.
 */
package novel.newact;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import shared.builder.strings.helper.LogBuilder;
import app.story.loader.AppSettings;
import app.novel.readflow.ReadFlowUploader;
import app.novel.readflow.ReaderConfig;
import novel.core.reader.data.widget.ReaderWidgetConfig;
import novel.core.reader.data.widget.TaskItem;
import novel.core.base.feature.reader.NovelLogger;
import novel.core.lib.module.reader.stat.ReaderHelper;
import sdk.core.novel.browser.theme.ThemeInflater;

public class NewActManager {
    public static NewActManager instance_field = null;
    public String bonusIcon;
    public String bonusIconGray;
    public String color;
    public String colorNight;
    public long dayReadTime;
    public boolean paused;
    public JSONObject response;
    public TaskItem currentTask;
    public long weekReadTime;
    public boolean online;
    /**
     * Unclaimed count from the previous bottom update; ReaderBottomTask compares it with
     * taskUngetCount to decide whether the text is new.
     */
    public int lastTaskUngetCount = 0;
    public int taskUngetCount;
    public List<TaskItem> tasks = new ArrayList();
    public String url;
    public TaskItem nextTask;

    public static NewActManager getInstance() {
        if (instance_field == null) {
            synchronized (NewActManager.class) {
                if (instance_field == null) {
                    instance_field = new NewActManager();
                }
            }
        }
        return instance_field;
    }

    public NewActManager() {
    }

    public synchronized void loadResponse(JSONObject jSONObject) {
        if (this.paused) {
            return;
        }
        // State is cleared before the reader check, so a call made while the reader is closed
        // leaves empty fields and shows no bar at all.
        this.response = null;
        this.online = false;
        this.tasks.clear();
        this.bonusIcon = null;
        this.bonusIconGray = null;
        this.url = null;
        this.dayReadTime = 0;
        this.weekReadTime = 0;
        this.taskUngetCount = 0;
        if (!NovelCoreReaderManagerCallbackImpl.readerOpened) {
            return;
        }
        if (jSONObject == null) {
            showDefault();
            return;
        }
        this.response = jSONObject;
        JSONObject optJSONObject = jSONObject.optJSONObject("act2018");
        if (optJSONObject == null) {
            this.online = false;
            showDefault();
            return;
        }
        NovelLogger.log("NovelNewActUtils", LogBuilder.newBuilder("bookfree, response =  ").append(optJSONObject.toString()).toString());
        // Only actStatus 1 counts as online; a missing key reads as 0 and so as offline.
        this.online = optJSONObject.optInt("actStatus") == 1;
        NovelLogger.log("NovelNewActUtils", LogBuilder.newBuilder("bookfree, is2018actOnline =  ").append(this.online).toString());
        if (this.online) {
            jSONObject = optJSONObject.optJSONObject("readerWidget");
            NovelLogger.log("NovelNewActUtils", LogBuilder.newBuilder("bookfree-act2108-rewardwidget, response =  ").append(jSONObject.toString()).toString());
            this.bonusIcon = jSONObject.optString("bonusIcon");
            this.bonusIconGray = jSONObject.optString("bonusIconGray");
            this.color = jSONObject.optString("color");
            this.colorNight = jSONObject.optString("colorNight");
            this.url = jSONObject.optString("url");
            this.url = ThemeInflater.toFullUrl(this.url);
            this.dayReadTime = jSONObject.optLong("dayReadTime");
            this.weekReadTime = jSONObject.optLong("weekReadTime");
            this.taskUngetCount = jSONObject.optInt("taskUngetCount");
            JSONArray optJSONArray = jSONObject.optJSONArray("tasks");
            // The widget is used only when there are unclaimed tasks or a non-empty task list;
            // otherwise the default bar is shown. Array entries that are not objects are skipped.
            if (this.taskUngetCount != 0 || (optJSONArray != null && optJSONArray.length() != 0)) {
                for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        String optString = optJSONObject2.optString("type");
                        int optInt = optJSONObject2.optInt("status");
                        long optLong = optJSONObject2.optLong("needReadTime");
                        this.tasks.add(new TaskItem(optJSONObject2.optString("taskId"), Integer.valueOf(optInt), optString, Long.valueOf(optLong)));
                    }
                }
                BottomBarController.getInstance().setConfig(new ReaderWidgetConfig(this.bonusIcon, this.bonusIconGray, this.color, this.colorNight, this.url));
                BottomBarController instance = BottomBarController.getInstance();
                String str = "";
                if (this.currentTask != null) {
                    str = this.currentTask.getTaskId();
                }
                // taskName comes from currentTask as left by an earlier count-down calculation, or
                // is empty when none was set.
                instance.taskName = str;
                postBottomUpdate(ReaderConfig.getInstance().totalReadTime.longValue());
                return;
            }
        }
        showDefault();
    }

    /**
     * j is the new read time, j2 the week history and j3 the day history; the parameter order puts
     * week before day.
     */
    public final long calcCountDownTime(long j, long j2, long j3) {
        NovelLogger.log("NovelNewActUtils", "calCountDownTime totalNewReadSum = " + j + ", dayReadHistory = " + j3 + ", weekReadHistory =" + j2);
        // Walks tasks in order. Any task whose threshold was crossed during this read becomes
        // current. The walk stops at the first task still above the total and returns the gap to
        // it. For example, day history 600, new time 700 and day tasks at 1200 and 1800 give a
        // total of 1300: 1200 is crossed, and 1800 yields 500 with nextTask set.
        long j4 = j3 + j;
        long j5 = j2 + j;
        try {
            boolean reached = false;
            long countDown = -1;
            for (int i = 0; i < this.tasks.size(); i++) {
                TaskItem taskItem = this.tasks.get(i);
                if (taskItem == null) {
                    continue;
                }
                // A task with status 2 becomes current regardless of read time, though a later
                // crossed task replaces it.
                if (taskItem.getStatus().intValue() == 2) {
                    this.currentTask = taskItem;
                }
                long needReadTime = taskItem.getNeedReadTime();
                if (TextUtils.equals(taskItem.getType(), "day")) {
                    if (j3 < needReadTime && needReadTime < j4) {
                        this.currentTask = taskItem;
                        reached = true;
                    }
                    if (needReadTime > j4) {
                        countDown = needReadTime - j4;
                        this.nextTask = taskItem;
                        // The loop stops at the first unmet task of either type. It returns -1
                        // when every task is met or has an unknown type.
                        break;
                    }
                } else if (TextUtils.equals(taskItem.getType(), "week")) {
                    if (j2 < needReadTime && needReadTime < j5) {
                        this.currentTask = taskItem;
                        reached = true;
                    }
                    if (needReadTime > j5) {
                        countDown = needReadTime - j5;
                        this.nextTask = taskItem;
                        break;
                    }
                }
            }
            if (reached) {
                NovelLogger.log("NovelNewActUtils", new StringBuilder().append("task reached, upload readflow, currentDayReadTime = ").append(j4).append("week: ").append(j5).toString());
                // Any crossed threshold uploads the new read time for the current uid straight
                // away.
                ReadFlowUploader.getInstance().upload(j, AppSettings.getUid());
                ReadFlowUploader.getInstance().schedule(false, 0);
            }
            return countDown;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    public synchronized void postBottomUpdate(long j) {
        if (this.paused) {
            return;
        }
        // The paused check happens only when posting, so a task already posted still runs after
        // setPaused(true).
        ReaderHelper.runAsync(new ReaderBottomTask(this, j), "readerBottom", 1);
    }

    public synchronized void setPaused(boolean z) {
        this.paused = z;
    }

    /**
     * Clears this singleton so the next getInstance starts empty. It also unregisters the
     * controller's root from ThemeInflater and drops the controller's view references and
     * instance.
     */
    public static void reset() {
        instance_field = null;
        BottomBarController instance = BottomBarController.getInstance();
        sdk.core.app.theme.manager.ThemeInflater.unregister(instance.root);
        instance.tipText = null;
        instance.animView = null;
        instance.dayImage = null;
        instance.bottomText = null;
        instance.weekImage = null;
        BottomBarController._instance = null;
    }

    public void showDefault() {
        // Type 0 with no new-text flag and an empty tip is the default bar.
        BottomBarController.getInstance().showState(0, false, "");
    }
}
