/*
 * Runnable that refreshes the reader of one activity, so the refresh can be queued and run later.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityRefreshTask implements Runnable {
    public final LiteReaderActivity activity;

    public ActivityRefreshTask(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiteReaderActivity.refreshReader(activity);
    }
}
