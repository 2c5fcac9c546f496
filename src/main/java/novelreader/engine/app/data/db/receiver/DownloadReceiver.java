/*
 * Broadcast receiver tied to a single shelf tab. Every broadcast it receives updates all of the
 * tab's data. Only the BEGIN action also starts the tab's update thread; any other action stops
 * after the data update.
 */
package novelreader.engine.app.data.db.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** The shelf's download broadcasts: a download that began or completed reloads the shelf and polls its progress. */
public class DownloadReceiver extends BroadcastReceiver {
    public final NovelBookShelfTab tab;

    public DownloadReceiver(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs for every action before the check below, so a completion broadcast refreshes
        // the data too.
        NovelBookShelfTab.accessUpdateAllData(tab);
        if ("com.baidu.searchbox.download.novel.BEGIN".equals(intent.getAction())) {
            tab.startUpdateThread();
        }
    }
}
