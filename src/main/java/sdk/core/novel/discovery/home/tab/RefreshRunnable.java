/*
 * Can run on any thread, because it posts its check to the main thread.
 */
package sdk.core.novel.discovery.home.tab;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;

/**
 * Ends a web tab's pull to refresh after its page was reloaded, on the main thread, if it still runs.
 */
public class RefreshRunnable implements Runnable {
    private final NovelCommonWebTab tab;

    public RefreshRunnable(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NovelWebTabPullToRefreshView view = NovelCommonWebTab.pullRefreshViewOf(tab);
            // Checked when the post runs, so a refresh that ended in between is left alone.
            if (view != null && view.isRefreshing()) {
                NovelCommonWebTab.updateRefreshHeaderOf(tab, true);
            }
        });
    }
}
