/*
 * Handles the answer to a chapter purchase for the download page; a network failure only shows a
 * toast and posts no event.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.framework.core.price.bean.PriceInfo;
import sdk.client.base.bus.EventBus;
import sdk.core.novel.module.event.PayEvent;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;

/** The purchase's answer: posted as a PayEvent; unpaid, the recharge popup opens. */
public class BuyChaptersCallback implements BaseRequest.Callback {
    public final NovelDownloadListActivity activity;

    public BuyChaptersCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PriceInfo answer = (PriceInfo) result;
        // Posted for paid and unpaid answers alike, so listeners hear both.
        EventBus.getInstance().post(new PayEvent(activity.getBookId(), answer.paid));
        // Skipped once the activity is finishing, so no popup opens on a closing page.
        if (!answer.paid && !activity.isFinishing()) {
            activity.showChargePopup();
        }
    }

    @Override
    public void onFail() {
        NovelToast.makeText(activity, R.string.novel_download_list_toast_failed_network).show();
    }
}
