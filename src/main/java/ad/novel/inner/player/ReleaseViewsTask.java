package ad.novel.inner.player;

import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * Runs 3000 ms after scheduleHide. It hides the detail button and the download button, if they
 * are still bound.
 */
public final class ReleaseViewsTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        NovelAdInnerDetailBtnView detailView = AdPlayerManager.detailBtnView;
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
        NovelAdInnerDownloadBtnView downloadView = AdPlayerManager.downloadBtnView;
        if (downloadView != null) {
            downloadView.setVisibility(View.GONE);
        }
    }
}
