/*
 * A Runnable bound to one panel. run hides the loading view if there is one, then always asks the
 * panel for its recharge dialog.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * A purchase came back unpaid: the single-chapter panel stops loading and opens the recharge
 * (half-buy) panel.
 */
public class RefreshTask implements Runnable {
    public final PaySingleView view;

    public RefreshTask(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (PaySingleView.accessLoadingView(view) != null) {
            PaySingleView.accessLoadingView(view).setVisibility(View.GONE);
        }
        // Passes false and "chapter_purchase" as given; SinglePayCallback.selectChapters opens the
        // same dialog with true and "multi_purchase".
        PaySingleView.accessShowHalfBuyDialog(view, false, "chapter_purchase");
    }
}
