/*
 * Confirm handler for the microphone permission dialog. It asks the live-video activity to load
 * its over page, then dismisses the dialog.
 */
package app.landing.listener;

import com.meltara.speech.base.LiveVideoPageActivity;
import com.meltara.speech.dialog.MicPermissionDialog;

public class DialogConfirmListener implements MicPermissionDialog.ConfirmListener {

    public final LiveVideoPageActivity activity;
    public final MicPermissionDialog dialog;

    public DialogConfirmListener(LiveVideoPageActivity activity, MicPermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(MicPermissionDialog micPermissionDialog) {
        activity.loadOverPage();
        // Dismisses the dialog given to the constructor, not the one passed into onConfirm.
        dialog.dismiss();
    }
}
