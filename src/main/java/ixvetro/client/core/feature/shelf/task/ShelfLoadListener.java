/*
 * Failure-only request callback: a failed shelf update sends empty message 2 to the tab's handler,
 * exactly as ShelfLoadCallback does, so either callback ends the pull the same way.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.reader.request.net.BaseRequest;

/** A failed shelf update: the tab's handler ends the pull as a failure (message 2). */
public class ShelfLoadListener implements BaseRequest.Callback {
    public final NovelBookShelfTab tab;

    public ShelfLoadListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSuccess(Object result) {
        // the answer goes to ShelfLoadCallback
    }

    @Override
    public void onFail() {
        NovelBookShelfTab.accessEconomicHandler(tab).sendEmptyMessage(2);
    }
}
