/*
 * Event-bus callback bound to one shelf tab, which is fixed at construction. Every
 * ShelfRefreshEvent makes that tab reload its data; the event itself carries nothing and is not
 * read.
 */
package novel.sdk.core.feature.common.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import novel.sdk.core.feature.common.tab.ShelfRefreshEvent;
import sdk.client.base.bus.EventBus;

/** A shelf change: the shelf's rows are read again. */
public class ShelfRefreshHandler implements EventBus.Callback<ShelfRefreshEvent> {
    public final NovelBookShelfTab tab;

    public ShelfRefreshHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ShelfRefreshEvent event) {
        tab.reloadData();
    }
}
