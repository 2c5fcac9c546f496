/*
 * Posted by scheduleAutoHide to hide the detail and download buttons after its delay; null buttons
 * are skipped, and stopPlayback(true) shows them again.
 */
package ad.novel.inner.player;

import android.view.View;

public final class HideAdViewsTask implements Runnable {
    @Override
    public void run() {
        if (NovelAdVideoController.detailBtnView != null) {
            NovelAdVideoController.detailBtnView.setVisibility(View.GONE);
        }
        if (NovelAdVideoController.downloadBtnView != null) {
            NovelAdVideoController.downloadBtnView.setVisibility(View.GONE);
        }
    }
}
