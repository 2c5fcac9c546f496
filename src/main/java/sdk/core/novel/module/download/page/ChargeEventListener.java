/*
 * Any recharge result, paid or not, asks again for the price of the adapter's current selection.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.ChargeEvent;

/** A recharge ended: the selection's price (and balance) is asked again. */
public class ChargeEventListener implements EventBus.Callback<ChargeEvent> {
    public final NovelDownloadListActivity activity;

    public ChargeEventListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ChargeEvent event) {
        if (activity.mAdapter != null) {
            // Cleared before the request, as ChapterPriceCallback does after a failed one.
            activity.mLastCids = null;
            activity.requestChapterPrice(activity.mAdapter.getSelectedChapters());
        }
    }
}
