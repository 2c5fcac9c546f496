package ad.novel.inner.player;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * Runs 3000 ms after scheduleHide. It calls p() on the detail button and t() on the download
 * button, if they are still bound.
 */
public final class ReleaseViewsTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        NovelAdInnerDetailBtnView detailView = AdPlayerManager.detailBtnView;
        if (detailView != null) {
            detailView.p();
        }
        NovelAdInnerDownloadBtnView downloadView = AdPlayerManager.downloadBtnView;
        if (downloadView != null) {
            downloadView.t();
        }
    }
}
