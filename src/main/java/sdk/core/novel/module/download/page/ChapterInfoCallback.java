/*
 * Only counts the answer: the chapter index becomes the stat's source and the value says loaded or
 * failed; the result is never read.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import ixvetro.client.core.reader.request.net.BaseRequest;
import sdk.core.novel.foundation.base.pay.popup.PayPopupStat;

/** The pay facts of the popup's chapter arrived (or not): counted. */
public class ChapterInfoCallback implements BaseRequest.Callback {
    public final NovelDownloadListActivity activity;
    public final int chapterIndex;

    public ChapterInfoCallback(NovelDownloadListActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess(Object result) {
        // Example: index 12 sends "show", "12", "loaded".
        PayPopupStat.statEvent("show", String.valueOf(chapterIndex), "loaded");
    }

    @Override
    public void onFail() {
        PayPopupStat.statEvent("show", String.valueOf(chapterIndex), "failed");
    }
}
