/*
 * A Runnable bound to one panel. run hides the loading view and makes the buy button clickable
 * again, each only when the panel has that view.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

/**
 * A purchase's answer came back: the single-chapter panel stops loading and its buy button takes
 * taps again.
 */
public class PayResultTask implements Runnable {
    public final PaySingleView view;

    public PayResultTask(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Each view is null-checked on its own, so a panel that lacks one of them still gets the
        // other one updated instead of failing.
        if (PaySingleView.accessLoadingView(view) != null) {
            PaySingleView.accessLoadingView(view).setVisibility(View.GONE);
        }
        if (PaySingleView.accessBuyButton(view) != null) {
            PaySingleView.accessBuyButton(view).setClickable(true);
        }
    }
}
