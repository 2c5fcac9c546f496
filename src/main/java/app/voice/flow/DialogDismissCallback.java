/*
 * Result handler that, on success or on error, closes the loading dialog and then sends the
 * router's silent boot broadcast, so both outcomes lead to the same next step.
 */
package app.voice.flow;

import app.net.callback.HttpResponseCallback;

import app.speech.ui.ActivityRouter;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.dialog.LoadingDialog;

public class DialogDismissCallback extends HttpResponseCallback<Boolean> {

    public final LoadingDialog dialog;

    public DialogDismissCallback(AdFlowLauncher flowLauncher, LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean entity) {
        dialog.dismiss();
        ActivityRouter.SingletonHolder.INSTANCE.broadcastSilentBoot();
    }

    @Override
    public void onError(ApiException e) {
        // Base error handling runs before the dialog is closed.
        super.onError(e);
        dialog.dismiss();
        ActivityRouter.SingletonHolder.INSTANCE.broadcastSilentBoot();
    }

}
