/*
 * Forwards a click to the owning NovelAlertDialog's positiveListener, passing the dialog and the
 * clicked view.
 */
package novel.buyauth.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final NovelAlertDialog dialog;

    public PositiveClickListener(NovelAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.positiveListener.onAction(dialog, v);
    }
}
