/*
 * Maps PayStateCallback's three outcomes onto the panel. onPaid and onFailed both call
 * accessPostPayResult and onUnpaid calls accessPostRefresh, so a failure ends the panel's state
 * the same way a success does.
 */
package shell.core.novel.module.reader.tts.widget.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import novel.core.base.feature.reader.pay.preview.PayStateCallback;

/**
 * A purchase's outcome for the single-chapter pay panel: paid or failed ends the loading, unpaid
 * opens the recharge panel.
 */
public class SinglePayListener extends PayStateCallback {
    public final PaySingleView view;

    public SinglePayListener(PaySingleView view) {
        // Passes null to the PayStateCallback constructor; the panel is kept only in this class's
        // own field.
        super(null);
        this.view = view;
    }

    @Override
    public void onPaid() {
        PaySingleView.accessPostPayResult(view);
    }

    @Override
    public void onUnpaid() {
        PaySingleView.accessPostRefresh(view);
    }

    @Override
    public void onFailed() {
        PaySingleView.accessPostPayResult(view);
    }
}
