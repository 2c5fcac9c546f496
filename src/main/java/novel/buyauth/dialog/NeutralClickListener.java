/*
 * Forwards a click to the owning NovelAlertDialog's neutralListener, passing the dialog and the
 * clicked view.
 */
package novel.buyauth.dialog;

import android.view.View;

public class NeutralClickListener implements View.OnClickListener {

    public final NovelAlertDialog dialog;

    public NeutralClickListener(NovelAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.neutralListener.onAction(dialog, v);
    }
}
