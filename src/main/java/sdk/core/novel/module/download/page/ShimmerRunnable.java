/*
 * Sets the download page's shimmer view to VISIBLE or GONE as fixed by the show flag. Being a
 * Runnable, it can be handed to a main-thread runner, since view changes belong there.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Shows or hides the loading placeholder. */
public class ShimmerRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean show;

    public ShimmerRunnable(NovelDownloadListActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        activity.mShimmerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
