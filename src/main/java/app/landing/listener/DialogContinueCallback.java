/*
 * Confirm handler that closes the dialog and then restarts playback retries on the live video page
 * from a zero count.
 */
package app.landing.listener;

import com.meltara.speech.dialog.MicPermissionDialog;

import com.meltara.speech.base.LiveVideoPageActivity;

public class DialogContinueCallback implements MicPermissionDialog.ConfirmListener {

    public final LiveVideoPageActivity rewardPage;

    public DialogContinueCallback(LiveVideoPageActivity rewardPage) {
        this.rewardPage = rewardPage;
    }

    @Override
    public void onConfirm(MicPermissionDialog dialog) {
        dialog.dismiss();
        // The count is reset before scheduling, so the new retry round starts counting from zero.
        rewardPage.retryCount = 0;
        rewardPage.scheduleRetryPlay();
    }

}
