/*
 * Reacts to DownloadEvent posts, such as those DownloadListManager sends after each finished
 * chapter.
 */
package sdk.core.novel.module.download.page;

import android.text.TextUtils;
import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.DownloadEvent;

/** The page's book downloads: the progress shows; when done the cover goes and the list is loaded again. */
public class DownloadEventListener implements EventBus.Callback<DownloadEvent> {
    public final NovelDownloadListActivity activity;

    public DownloadEventListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DownloadEvent event) {
        // Events for another book, or ones arriving while the page finishes, are dropped.
        if (!TextUtils.equals(event.bookId, activity.getBookId()) || activity.isFinishing()) {
            return;
        }
        activity.updateProgress(event.progress);
        // At 100 or more the cover goes and the list reloads; without an adapter only the progress
        // updates.
        if (event.progress >= 100 && activity.mAdapter != null) {
            activity.setCoverVisibility(View.GONE);
            activity.mAdapter.reload();
        }
    }
}
