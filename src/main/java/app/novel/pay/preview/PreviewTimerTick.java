/*
 * Per-tick UI task for the preview countdown. It does nothing while the inflated view is missing
 * or detached from its window. Otherwise it refreshes the countdown text. Once the bonus has
 * expired, it cancels and clears the timer so no further ticks arrive, then hides the buy-more
 * layout and refreshes the bonus.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewTimerTick implements Runnable {
    public final PreviewCountDownTimer manager;

    public PreviewTimerTick(PreviewCountDownTimer timer) {
        this.manager = timer;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getInflatedView(manager.manager) == null || !PayPreviewManager.getInflatedView(manager.manager).isAttachedToWindow()) {
            return;
        }
        PayPreviewManager.refreshCountDownText(manager.manager);
        if (PayPreviewManager.checkBonusExpired(manager.manager)) {
            if (PayPreviewManager.getCountDownTimer(manager.manager) != null) {
                PayPreviewManager.getCountDownTimer(manager.manager).cancel();
                PayPreviewManager.setCountDownTimer(manager.manager, null);
            }
            PayPreviewManager.hideBuyMoreLayout(manager.manager);
            PayPreviewManager.refreshBonus(manager.manager);
        }
    }
}
