/*
 * EventBus callback for AdListener2 events. It ignores the event's contents and reloads the tab's
 * shelf rows from the database each time one arrives.
 */
package ixvetro.client.core.feature.shelf.task;

import app.ad.model.AdListener2;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import sdk.client.base.bus.EventBus;

/** A shelf change event: the shelf's rows are read again. */
public class ShelfRefreshCallback implements EventBus.Callback<AdListener2> {
    public final NovelBookShelfTab tab;

    public ShelfRefreshCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(AdListener2 event) {
        NovelBookShelfTab.accessLoadFeedsFromDb(tab);
    }
}
