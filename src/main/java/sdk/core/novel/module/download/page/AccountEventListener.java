/*
 * Listens for AccountEvent on the bus; while the activity has no adapter the event is dropped,
 * with no reload later.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.AccountEvent;

/** The account changed: the list is loaded again for it. */
public class AccountEventListener implements EventBus.Callback<AccountEvent> {
    public final NovelDownloadListActivity activity;

    public AccountEventListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AccountEvent event) {
        if (activity.mAdapter != null) {
            activity.mAdapter.reload();
        }
    }
}
