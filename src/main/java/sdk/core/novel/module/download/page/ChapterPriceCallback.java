/*
 * Handles the price answer for the current selection: one answer refreshes the book's download
 * facts, the price view, the submit button and the VIP area, in that order.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.framework.core.price.bean.PriceInfo;
import java.util.ArrayList;
import sdk.core.novel.module.download.data.bean.ChapterItem;
import sdk.core.novel.module.download.data.manager.DownloadListManager;
import sdk.core.novel.module.model.pay.bean.MultiDownloadInfo;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;

/** The price of the selected chapters: the book's download facts are kept, the price, button and VIP area shown. */
public class ChapterPriceCallback implements BaseRequest.Callback {
    public final NovelDownloadListActivity activity;
    public final ArrayList<ChapterItem> chapters;

    public ChapterPriceCallback(NovelDownloadListActivity activity, ArrayList<ChapterItem> chapters) {
        this.activity = activity;
        this.chapters = chapters;
    }

    @Override
    public void onSuccess(Object result) {
        PriceInfo price = (PriceInfo) result;
        MultiDownloadInfo info = price.multiInfo;
        // Without facts in the answer, the stored and adapter facts stay as they were, and VIP
        // reads as false below.
        if (info != null) {
            DownloadListManager.putMultiInfo(activity.getBookId(), info);
            activity.mAdapter.multiInfo = info;
        }
        activity.updatePriceInfo(price);
        activity.updateSubmitButton(chapters, price);
        boolean vip = info != null && info.vipStatus == 1;
        // On success the VIP area is always shown; only the member flag varies.
        activity.showVipArea(true, vip);
        activity.updateVipBanner(info == null ? null : info.bannerText, vip);
    }

    @Override
    public void onFail() {
        // Cleared on failure, the same step ChargeEventListener takes before asking again.
        activity.mLastCids = null;
        NovelToast.makeText(activity, R.string.novel_download_list_toast_failed_network).show();
    }
}
