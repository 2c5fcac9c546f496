/*
 * Sets the download list page's network error view to VISIBLE when built with isEmpty true and to
 * GONE otherwise. The choice is fixed when the object is built, so showing and hiding each need
 * their own instance.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Shows the network error view over an empty list, else hides it. */
public class NetworkErrorRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean isEmpty;

    public NetworkErrorRunnable(NovelDownloadListActivity activity, boolean isEmpty) {
        this.activity = activity;
        this.isEmpty = isEmpty;
    }

    @Override
    public void run() {
        activity.mNetworkErrorView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
