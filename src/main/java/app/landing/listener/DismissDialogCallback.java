/*
 * Confirm handler that closes the dialog it was built with, rather than the one passed to
 * onConfirm, and then sends the router's silent boot broadcast.
 */
package app.landing.listener;

import com.meltara.speech.dialog.MicPermissionDialog;

import app.speech.ui.ActivityRouter;

import com.meltara.speech.base.LiveVideoPageActivity;

public class DismissDialogCallback implements MicPermissionDialog.ConfirmListener {

    public final MicPermissionDialog dialog;

    public DismissDialogCallback(LiveVideoPageActivity page, MicPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(MicPermissionDialog dialogParam) {
        dialog.dismiss();
        ActivityRouter.SingletonHolder.INSTANCE.broadcastSilentBoot();
    }

}
