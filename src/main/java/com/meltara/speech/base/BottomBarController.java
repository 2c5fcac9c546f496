/*
 * checkExperience shows a new non-cancelable LoadingDialog, then posts the ad's log id to the
 * experience-task endpoint through the shared ApiClient. The reply goes to an
 * ExperienceCheckCallback that holds this page, and the subclass answers it through showSuccess or
 * showFailure. dismissLoading closes the dialog and does nothing if no check has run yet.
 */
package com.meltara.speech.base;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import java.util.Collections;

import app.landing.listener.ExperienceCheckCallback;
import app.net.api.ApiClient;

/**
 * Base of the pages of an experience task: after the user has used the ad's page, asks the server whether the task
 * is done (a loading dialog meanwhile); the page shows the success, or how long the user still has to go on.
 */
public abstract class BottomBarController extends BaseVoiceActivity {

    /** Seconds the user still has to use the ad's page, from the last check. */
    public int needSecond;
    public LoadingDialog loadingDialog;

    /** Checks the experience task of the ad's log id. */
    public void checkExperience(String logId) {
        // Each call builds a new dialog and overwrites the field, so if an earlier dialog is still
        // showing, dismissLoading can only close the latest one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // The request body is built from a one-entry map under the key logId; the page hears the
        // result only through the callback, not through a return value.
        client.service.checkExperienceTask(client.buildBody(Collections.singletonMap("logId", logId)))
                .enqueue(new ExperienceCheckCallback(this));
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** The task is done; {@code tips} tells the user so. */
    public abstract void showSuccess(String tips);

    /** The task is not done yet ({@code result} null when the check itself failed). */
    public abstract void showFailure(ExperienceCheckResult result);
}
