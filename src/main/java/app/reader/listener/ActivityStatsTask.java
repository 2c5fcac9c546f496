/*
 * Runnable that reads the activity's report info when it runs, not when it is built, and hands it
 * to the shared ReportManager instance.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.core.ReportManager;

public class ActivityStatsTask implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityStatsTask(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReportManager.getInstance().report(activity.getReportInfo());
    }
}
