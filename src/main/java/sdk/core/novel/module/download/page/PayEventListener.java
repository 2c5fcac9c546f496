/*
 * Bus callback for the download list page. A PayEvent leads to action only when it is paid and its
 * bookId matches the page's book. In that case the adapter starts downloading the selected
 * chapters, and the cover and the continue-download button are shown.
 */
package sdk.core.novel.module.download.page;

import android.text.TextUtils;
import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.PayEvent;

/** A paid purchase of the page's book: its selected chapters download. */
public class PayEventListener implements EventBus.Callback<PayEvent> {
    public final NovelDownloadListActivity activity;

    public PayEventListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(PayEvent event) {
        // TextUtils.equals counts two nulls as equal, so a null event bookId still matches a page
        // whose book id is null. With no adapter the event is dropped.
        if (event.paid && TextUtils.equals(event.bookId, activity.getBookId()) && activity.mAdapter != null) {
            activity.mAdapter.startDownload();
            activity.setCoverVisibility(View.VISIBLE);
            activity.showContinueDownloadButton();
        }
    }
}
