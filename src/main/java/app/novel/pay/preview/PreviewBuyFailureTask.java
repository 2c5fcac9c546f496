/*
 * UI task run after a failed purchase. It makes the submit button clickable again, shows the
 * buy-failed toast, hides the loading view, logs the failure, and sets the book's device state to
 * 0 with the book's url.
 */
package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import novel.core.base.feature.reader.NovelLogger;
import app.novel.context.AppContext;
import vendor.core.novel.business.ui.toast.ToastHelper;
import host.novel.reader.book.DeviceState;

public class PreviewBuyFailureTask implements Runnable {
    public final PayPreviewManager manager;

    public PreviewBuyFailureTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Re-enabling the button lets the reader try the purchase again.
        if (PayPreviewManager.getSubmitButton(manager) != null) {
            PayPreviewManager.getSubmitButton(manager).setClickable(true);
        }
        if (PayPreviewManager.getContext(manager) != null) {
            String title = PayPreviewManager.getContext(manager).getResources().getString(R.string.novel_pay_preview_buy_failed);
            // The text comes from the manager's context but the toast uses the app context, so the
            // toast is skipped when the manager has no context.
            ToastHelper.makeText(AppContext.getContext(), title).show(false);
        }
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        NovelLogger.debug("PayPreviewManager", "buySuccessed():notify payPreview failed!");
        DeviceState.getInstance(PayPreviewManager.getContext(manager)).setState(0, PayPreviewManager.getBookItem(manager).url);
    }
}
