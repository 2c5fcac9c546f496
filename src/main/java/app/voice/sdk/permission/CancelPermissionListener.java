/*
 * The cancel button only dismisses the dialog and requests nothing.
 */
package app.voice.sdk.permission;

import com.meltara.speech.dialog.MicPermissionDialog;

/**
 * Cancel of the microphone dialog: closes it.
 */
public class CancelPermissionListener implements MicPermissionDialog.ConfirmListener {

    @Override
    public void onConfirm(MicPermissionDialog dialog) {
        dialog.dismiss();
    }
}
