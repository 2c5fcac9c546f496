/*
 * Event-bus callback for one shelf tab that runs three steps in order. First SyncManager applies
 * the synced gids, then the tab reloads its rows, and finally the tab's cloud sync guide is
 * updated. The guide update goes through a static accessor on the tab.
 */
package novel.sdk.core.feature.common.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.feature.shelf.sync.SyncManager;
import sdk.client.base.bus.EventBus;

/** A finished cloud sync: its result is kept, and the shelf and its sync guide show it. */
public class SyncCompleteHandler implements EventBus.Callback<SyncCompleteEvent> {
    public final NovelBookShelfTab tab;

    public SyncCompleteHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(SyncCompleteEvent event) {
        SyncManager.getInstance().applyResult(event.gids);
        tab.reloadData();
        NovelBookShelfTab.accessUpdateCloudSyncGuide(tab);
    }
}
