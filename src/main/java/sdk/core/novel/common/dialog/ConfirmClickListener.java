/*
 * Forwards a click on the confirm button to the listener's onConfirm. The clicked view is ignored,
 * and the listener is fixed at construction.
 */
package sdk.core.novel.common.dialog;

import android.view.View;

import sdk.core.novel.story.OfflineConfirmListener;

/** The confirm button of the offline dialog. */
public class ConfirmClickListener implements View.OnClickListener {
    public final OfflineConfirmListener listener;

    public ConfirmClickListener(OfflineConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onConfirm();
    }
}
