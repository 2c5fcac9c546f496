/*
 * Connects the download list's scrolling to its activity: every scroll callback asks the activity
 * to refresh its pinned group header.
 */
package ixvetro.framework.core.widget.download.listener;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The download list moved: its pinned group header follows. */
public class DownloadListScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The activity whose header is refreshed, held for as long as the listener is.
     */
    public final NovelDownloadListActivity activity;

    public DownloadListScrollListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll step whatever dx and dy are, including the zero-distance call
        // RecyclerView makes after a layout, so the header also follows changes made without
        // motion.
        activity.updateStickyHeader();
    }
}
