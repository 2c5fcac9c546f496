/*
 * Handles a tap on retry: the error view is hidden, the shimmer placeholder is shown and the
 * adapter reloads.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Loads the list again after a network error. */
public class RetryClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public RetryClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The error is hidden before the shimmer appears, so the two views never show at once.
        activity.showNetworkError(false);
        activity.showShimmer(true);
        activity.mAdapter.reload();
    }
}
