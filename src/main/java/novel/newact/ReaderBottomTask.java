/*
 * Turns NewActManager's state into bottom bar text and a display type. Unclaimed tasks take
 * priority and produce an adopt-bonus message with their count. Otherwise the count-down to the
 * next task is formatted in minutes or hours, using day or week strings. With no text, the bar
 * falls back to type 0 unless the manager is paused.
 */
package novel.newact;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import shared.builder.strings.helper.LogBuilder;
import novel.core.base.feature.reader.NovelLogger;
import app.novel.sdk.base.context.AppContext;

public class ReaderBottomTask implements Runnable {
    public final NewActManager task;
    public final long totalReadSum;

    public ReaderBottomTask(NewActManager newActManager, long j) {
        this.task = newActManager;
        this.totalReadSum = j;
    }

    public void run() {
        // calcCountDownTime runs even when the adopt message wins, so its currentTask, nextTask
        // and upload side effects still happen.
        boolean showAdopt = this.task.taskUngetCount != 0;
        long countDownTime = this.task.calcCountDownTime(this.totalReadSum, this.task.weekReadTime, this.task.dayReadTime);
        NovelLogger.log("NovelNewActUtils", LogBuilder.newBuilder("handReaderBottom, taskUngetCount =  ").append(this.task.taskUngetCount).append("totalNewReadSum").append(this.totalReadSum).append(", countDownTime = ").append(countDownTime).toString());
        String str2 = "";
        if (showAdopt) {
            str2 = String.format(AppContext.get().getResources().getString(R.string.novel_new_act_adopt_bonus), new Object[]{Integer.valueOf(this.task.taskUngetCount)});
        } else if (countDownTime != -1) {
            boolean isDayTask = TextUtils.equals(this.task.nextTask.getType(), "day");
            // The count-down is split by 60 twice: 5400 gives 90 minutes and 1 hour, so the hour
            // string shows 1. A value of 30 gives 0 minutes, which is raised to 1.
            long minutes = countDownTime / 60;
            long hours = minutes / 60;
            if (hours == 0) {
                int resId = R.string.novel_new_act_countdown_day;
                if (!isDayTask) {
                    resId = R.string.novel_new_act_countdown_week;
                }
                if (minutes == 0) {
                    minutes = 1;
                }
                str2 = String.format(AppContext.get().getResources().getString(resId), new Object[]{Long.valueOf(minutes)});
            } else {
                int resId = R.string.novel_new_act_countdown_day_hour;
                if (!isDayTask) {
                    resId = R.string.novel_new_act_countdown_week_hour;
                }
                str2 = String.format(AppContext.get().getResources().getString(resId), new Object[]{Long.valueOf(hours)});
            }
        } else if (!this.task.paused) {
            BottomBarController.getInstance().currentType = 0;
        }
        BottomBarController instance = BottomBarController.getInstance();
        // The new-text flag is set only when the unclaimed count has grown since the last update;
        // the count is stored at the end for the next comparison.
        boolean showNewText = this.task.lastTaskUngetCount < this.task.taskUngetCount;
        NovelLogger.log("NovelNewActUtils", LogBuilder.newBuilder("handleReaderBottom, mLastTaskUngetCount =  ").append(this.task.lastTaskUngetCount).append("mTaskUngetCount").append(this.task.taskUngetCount).toString());
        if (TextUtils.isEmpty(str2)) {
            if (!this.task.paused) {
                instance.showState(0, false, "");
            }
        } else {
            instance.setBottomText(str2);
            // Adopt messages use type 2 and count-downs use type 1.
            instance.showState(showAdopt ? 2 : 1, showNewText, "");
        }
        this.task.lastTaskUngetCount = this.task.taskUngetCount;
    }
}
