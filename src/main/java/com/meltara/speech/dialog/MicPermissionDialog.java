/*
 * Builds a dialog from a fixed layout, finds its four text views once, and wires the cancel and
 * confirm views to the two listener fields. If a field is null when its view is tapped, the tap
 * just dismisses the dialog. Callers fill the texts and listeners through the public fields after
 * create or the constructor.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * The SDK's two-button dialog (a title, a message, cancel and confirm), used for the microphone permission and
 * for load and play errors.
 */
public class MicPermissionDialog extends Dialog {

    public static int defaultStyle = 0;

    public final TextView titleText;
    public final TextView contentText;
    public final TextView cancelText;
    public final TextView confirmText;
    public ConfirmListener cancelListener;
    public ConfirmListener confirmListener;

    public MicPermissionDialog(Context context) {
        super(context);
        // The content view has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.xlx_voice_dialog_mic_permission);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        setCancelable(false);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        contentText = findViewById(R.id.xlx_voice_tv_content);
        cancelText = findViewById(R.id.xlx_voice_tv_cancel);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        // The listener is read when the view is tapped, not when it is wired, so listeners set
        // after construction still take effect; a set listener replaces the default dismiss and
        // must close the dialog itself.
        cancelText.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        // The confirm button follows the same rule: a listener, when set, has to dismiss the
        // dialog itself.
        confirmText.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
    }

    public static MicPermissionDialog create(Context context) {
        return new MicPermissionDialog(context);
    }

    public interface ConfirmListener {
        void onConfirm(MicPermissionDialog dialog);
    }
}
