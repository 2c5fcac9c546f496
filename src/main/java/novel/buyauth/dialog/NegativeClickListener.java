/*
 * Forwards a click to the owning NovelAlertDialog's negativeListener, passing the dialog and the
 * clicked view.
 */
package novel.buyauth.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final NovelAlertDialog dialog;

    public NegativeClickListener(NovelAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.negativeListener.onAction(dialog, v);
    }
}
