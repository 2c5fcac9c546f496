/*
 * Turns a purchase outcome into pay preview work; PayActionManager.report calls exactly one of its
 * methods per purchase on the main thread, chosen by whether the purchase was paid and whether it
 * was a multi-chapter purchase.
 */
package novel.core.base.feature.reader.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.pay.preview.BuySuccessDialog;
import app.novel.pay.preview.PayPreviewHolder;
import app.novel.pay.preview.PreviewBuyFailureTask;
import s.c.d.q.d.ProcessResult;

/**
 * A purchase's outcome for the pay preview: paid chapters are zeroed in the chapter counts and the
 * success toast offers the book for the shelf; an unpaid purchase opens the recharge (half-buy)
 * panel; a failed multi-chapter purchase shows the failure.
 */
public class PayStateCallback extends PayPreviewHolder {

    public PayStateCallback(PayPreviewManager manager) {
        // The superclass keeps the manager, which the methods below use as manager.
        super(manager);
    }

    public void onPaid() {
        PayPreviewManager.resetChapterCount(manager, 1);
        new BuySuccessDialog(this).process(new ProcessResult());
    }

    public void onUnpaid() {
        PayPreviewManager.postPreviewUiTask(manager);
    }

    public void onFailed() {
        // Runs the failure task at once on the current thread, which is the main thread when the
        // call comes from report.
        new PreviewBuyFailureTask(manager).run();
    }
}
