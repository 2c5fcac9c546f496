/*
 * Android CountDownTimer for the preview countdown. Each tick posts a PreviewTimerTick, and the
 * end posts a CountdownFinishTask, to the UI thread through AppUtils.runOnUiThread. All view work
 * therefore happens in those tasks, which reach the panel through the manager field.
 */
package app.novel.pay.preview;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.sdk.ui.common.utils.AppUtils;

public class PreviewCountDownTimer extends CountDownTimer {
    public final PayPreviewManager manager;

    public PreviewCountDownTimer(PayPreviewManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppUtils.runOnUiThread(new PreviewTimerTick(this));
    }

    @Override
    public void onFinish() {
        AppUtils.runOnUiThread(new CountdownFinishTask(this));
    }
}
