/*
 * Event-bus callback bound to one shelf tab. Each ShelfUpdateEvent calls the tab's onRefresh, the
 * same path as a manual refresh; the event's contents are never read.
 */
package novel.sdk.core.feature.common.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import novel.sdk.core.feature.common.tab.ShelfUpdateEvent;
import sdk.client.base.bus.EventBus;

/** An update request: the shelf checks its books for new chapters. */
public class ShelfUpdateHandler implements EventBus.Callback<ShelfUpdateEvent> {
    public final NovelBookShelfTab tab;

    public ShelfUpdateHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ShelfUpdateEvent event) {
        tab.onRefresh();
    }
}
