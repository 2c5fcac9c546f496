/*
 * Stores a welfare answer as ShelfDataCenter's shared promoInfo and then signals the tab's handler
 * with empty message 3, so the handler finds the new info already in place.
 */
package ixvetro.client.core.feature.shelf.task;

import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import ixvetro.client.core.reader.model.ShelfPromoInfo;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.reader.request.net.BaseRequest;

/** The welfare answer: kept as the shelf's promotions, and the head view binds them at once (message 3). */
public class WelfareLoadCallback implements BaseRequest.Callback {
    public final NovelBookShelfTab tab;
    public final boolean isRefreshWelfare;

    public WelfareLoadCallback(NovelBookShelfTab tab, boolean isRefreshWelfare) {
        this.tab = tab;
        this.isRefreshWelfare = isRefreshWelfare;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the request answers with a ShelfPromoInfo; any other type throws
        // ClassCastException before message 3 is sent.
        ShelfDataCenter.getInstance().promoInfo = (ShelfPromoInfo) result;
        NovelBookShelfTab.accessEconomicHandler(tab).sendEmptyMessage(3);
    }

    @Override
    public void onFail() {
        // the head view keeps the promotions it has
    }
}
