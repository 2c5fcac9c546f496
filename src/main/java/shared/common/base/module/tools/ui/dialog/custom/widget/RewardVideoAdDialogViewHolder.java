/*
 * Finds the reward video ad dialog's views once, in the constructor, and keeps them with the
 * cancel, dismiss, show and key options a builder collects. cancelable starts true and each
 * listener starts null.
 */
package shared.common.base.module.tools.ui.dialog.custom.widget;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The views of the reward video ad dialog layout, found in the dialog's decor view, and the
 * settings the builder gathers for it.
 */
public class RewardVideoAdDialogViewHolder {
    public final View dialogRoot;
    public final View messageContent;
    public final TextView message;
    public final View positiveArea;
    public final TextView positiveButton;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnShowListener onShowListener;
    public DialogInterface.OnKeyListener onKeyListener;

    /**
     * Each field is null when root holds no view with its id.
     */
    public RewardVideoAdDialogViewHolder(ViewGroup root) {
        dialogRoot = root.findViewById(R.id.dialog_root);
        messageContent = root.findViewById(R.id.dialog_message_content);
        message = root.findViewById(R.id.dialog_message);
        positiveArea = root.findViewById(R.id.dialog_positive_area);
        positiveButton = root.findViewById(R.id.dialog_positive_button);
    }
}
