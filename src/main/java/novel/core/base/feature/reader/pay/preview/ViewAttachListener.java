/*
 * Ties the preview's countdown and auto-buy setting to its view's window attachment; the view can
 * attach and detach many times, and each detach and later attach stop the countdown and then
 * refresh its text.
 */
package novel.core.base.feature.reader.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * The pay preview's page on and off screen: leaving keeps the auto-buy choice and stops the bonus
 * countdown; coming back shows the countdown's current text.
 */
public class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final PayPreviewManager manager;

    public ViewAttachListener(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only refreshes the text; no timer is started here, so this listener does not restart a
        // countdown stopped by a detach.
        PayPreviewManager.refreshCountDownText(manager);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Saved before the timer is handled, so the choice is kept even when no countdown exists.
        PayPreviewManager.saveAutoBuySetting(manager);
        if (PayPreviewManager.getCountDownTimer(manager) != null) {
            PayPreviewManager.getCountDownTimer(manager).cancel();
            // Cleared after cancel, so a later detach skips the cancel and the manager keeps no
            // stopped timer.
            PayPreviewManager.setCountDownTimer(manager, null);
        }
    }
}
