/*
 * Click handler that forwards a view click to the dismiss listener held by a dialog builder,
 * passing that builder's dialog. It calls only the listener and never closes the dialog itself.
 * With no listener set, the click does nothing.
 */
package app.novel.settings.preference;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx;

public class AlertDismissListener implements View.OnClickListener {
    public final BoxAlertDialogEx.BuilderEx builder;

    public AlertDismissListener(BoxAlertDialogEx.BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (BoxAlertDialogEx.BuilderEx.getDismissListener(builder) != null) {
            BoxAlertDialogEx.BuilderEx.getDismissListener(builder).onDismiss(BoxAlertDialogEx.BuilderEx.getDialog(builder));
        }
    }
}
