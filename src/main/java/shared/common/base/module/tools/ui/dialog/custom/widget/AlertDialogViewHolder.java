/*
 * Finds every view of the alert dialog layout once, in the constructor, and keeps them alongside
 * the options a dialog builder collects. The views are final and fixed at construction. The
 * options are plain mutable fields, and buildCallback receives both the built dialog and this
 * holder.
 */
package shared.common.base.module.tools.ui.dialog.custom.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The views of the alert dialog layout, found in the dialog's decor view, and the settings the
 * builder gathers for it. -1 as a button colour means none was set.
 */
public class AlertDialogViewHolder {
    public final View dialogRoot;
    public final View titlePanel;
    public final TextView title;
    public final View messageContent;
    public final TextView message;
    public final FrameLayout customPanel;
    public final View buttonPanel;
    public final TextView positiveButton;
    public final TextView negativeButton;
    public final TextView neutralButton;
    public final View divider;
    public final View buttonDivider;
    public final View neutralDivider;
    public int positiveTextColor = -1;
    public int negativeTextColor = -1;
    /**
     * Starts true; the listeners and buildCallback below start null, which means none was set.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnShowListener onShowListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public BuildCallback buildCallback;

    /** Told when the builder has built the dialog. */
    public interface BuildCallback {
        void onDialogBuilt(Dialog dialog, AlertDialogViewHolder views);
    }

    /**
     * root must be the view that contains the dialog layout. findViewById returns null for an id
     * it cannot find, so a field is null when its view is absent.
     */
    public AlertDialogViewHolder(ViewGroup root) {
        dialogRoot = root.findViewById(R.id.dialog_root);
        titlePanel = root.findViewById(R.id.dialog_title_panel);
        title = root.findViewById(R.id.dialog_title);
        messageContent = root.findViewById(R.id.dialog_message_content);
        message = root.findViewById(R.id.dialog_message);
        customPanel = root.findViewById(R.id.dialog_customPanel);
        buttonPanel = root.findViewById(R.id.dialog_button_panel);
        positiveButton = root.findViewById(R.id.dialog_positive_button);
        negativeButton = root.findViewById(R.id.dialog_negative_button);
        neutralButton = root.findViewById(R.id.dialog_neutral_button);
        divider = root.findViewById(R.id.dialog_divider);
        buttonDivider = root.findViewById(R.id.dialog_button_divider);
        neutralDivider = root.findViewById(R.id.dialog_neutral_divider);
    }
}
