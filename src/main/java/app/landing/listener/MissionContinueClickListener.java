/*
 * Quit click on the multiple-reward mission-continue page. It logs the click and reports the quit
 * to the server without waiting for a reply. When closeTimes has reached closeMaxTimes, it shows a
 * reward retain dialog: confirm requests a continuation behind a loading dialog, and cancel
 * continues the mission. Otherwise it finishes through the router, which is also what happens if
 * anything in the method throws.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.net.callback.SimpleHttpCallback;
import app.popup.RewardRetainDialog;
import app.net.api.Analytics;
import app.net.api.ApiClient;
import app.speech.ui.ActivityRouter;
import app.speech.ui.DebouncedClickListener;
import app.voice.flow.AdFlowLauncher;
import app.voice.flow.DialogDismissCallback;

import java.util.HashMap;

public class MissionContinueClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        try {
            Analytics.track("keepexperience_ask_quit_click");
            String tagId = activity.continueInfo.getTagId();
            ApiClient apiClient = ApiClient.SingletonHolder.INSTANCE;
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            // The request is enqueued asynchronously, so the code below runs whatever the server
            // answers.
            apiClient.service.reportQuit(apiClient.buildBody(map)).enqueue(new SimpleHttpCallback<>());
            // Example: closeTimes 3 with closeMaxTimes 3 shows the dialog, while closeTimes 2 with
            // closeMaxTimes 3 finishes right away.
            if (activity.continueInfo.getCloseTimes() >= activity.continueInfo.getCloseMaxTimes()) {
                // An effectively final local copy, captured by the two anonymous listeners below.
                SpeechVoiceMultipleRewardMissionContinueActivity activity = this.activity;
                RewardRetainDialog retainDialog = new RewardRetainDialog(activity, activity.missionDetail.getRewardInfo());
                retainDialog.confirmClickListener = new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        AdFlowLauncher launcher = AdFlowLauncher.SingletonHolder.INSTANCE;
                        String currentTagId = activity.continueInfo.getTagId();
                        // The loading dialog is shown before the request starts and is handed,
                        // together with the launcher, to DialogDismissCallback.
                        LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.show();
                        DialogDismissCallback callback = new DialogDismissCallback(launcher, loadingDialog);
                        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
                        HashMap params = new HashMap<>();
                        params.put("tagId", currentTagId);
                        // The tag id is read again from continueInfo when confirm is clicked, not
                        // taken from the quit report.
                        client.service.requestContinue(client.buildBody(params)).enqueue(callback);
                    }
                };
                retainDialog.tipsView.setText(activity.continueInfo.getCloseTips());
                retainDialog.cancelClickListener = new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        SpeechVoiceMultipleRewardMissionContinueActivity.continueMission(activity);
                    }
                };
                // Showing a dialog on an activity that is finishing can fail with a window token
                // error, so the dialog is skipped in that case.
                if (!activity.isFinishing()) {
                    retainDialog.show();
                }
            } else {
                ActivityRouter.SingletonHolder.INSTANCE.finish();
            }
        } catch (Throwable e) {
            ActivityRouter.SingletonHolder.INSTANCE.finish();
        }
    }
}
