package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.reader.request.net.BaseRequest;

/** The shelf update's answer: handed to the tab's handler (message 1, toasting) to be applied. */
public class ShelfLoadCallback implements BaseRequest.Callback {
    public final NovelBookShelfTab tab;
    public final boolean isFirstRecommend;

    public ShelfLoadCallback(NovelBookShelfTab tab, boolean isFirstRecommend) {
        this.tab = tab;
        this.isFirstRecommend = isFirstRecommend;
    }

    @Override
    public void onSuccess(Object result) {
        NovelBookShelfTab.accessEconomicHandler(tab).obtainMessage(1, 1, 0, result).sendToTarget();
    }

    @Override
    public void onFail() {
        NovelBookShelfTab.accessEconomicHandler(tab).sendEmptyMessage(2);
    }
}
