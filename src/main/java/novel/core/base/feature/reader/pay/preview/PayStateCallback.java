package novel.core.base.feature.reader.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.pay.preview.PreviewBuyFailureTask;

/**
 * A purchase's outcome for the pay preview: paid chapters are zeroed in the chapter counts; an
 * unpaid purchase opens the recharge (half-buy) panel; a failed multi-chapter purchase shows the
 * failure.
 */
public class PayStateCallback {
    public final PayPreviewManager manager;

    public PayStateCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    public void onPaid() {
        PayPreviewManager.resetChapterCount(manager, 1);
    }

    public void onUnpaid() {
        PayPreviewManager.postPreviewUiTask(manager);
    }

    public void onFailed() {
        new PreviewBuyFailureTask(manager).run();
    }
}
