/*
 * Runs on the UI thread when the preview countdown ends. It refreshes the countdown text, hides
 * the buy-more layout and refreshes the bonus, in that order, without first checking whether the
 * view is attached.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class CountdownFinishTask implements Runnable {
    public final PreviewCountDownTimer timer;

    public CountdownFinishTask(PreviewCountDownTimer t) {
        this.timer = t;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshCountDownText(timer.manager);
        PayPreviewManager.hideBuyMoreLayout(timer.manager);
        PayPreviewManager.refreshBonus(timer.manager);
    }
}
