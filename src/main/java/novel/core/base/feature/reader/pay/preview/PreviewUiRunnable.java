/*
 * A Runnable so that these steps can be queued to run on the main thread; it holds only the
 * manager it works on.
 */
package novel.core.base.feature.reader.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * An unpaid purchase on the main thread: loading stops, the pay button takes taps again and the
 * recharge (half-buy) panel opens.
 */
public class PreviewUiRunnable implements Runnable {
    public final PayPreviewManager manager;

    public PreviewUiRunnable(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // With no loading view there is nothing to hide; the steps below run either way.
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        // The button is re-enabled before the panel opens, so the reader can submit again
        // afterwards.
        PayPreviewManager.getSubmitButton(manager).setClickable(true);
        PayPreviewManager.openHalfBuyView(manager, false, "chapter_purchase");
    }
}
