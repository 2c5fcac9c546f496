/*
 * Quit button inside the single-reward page's task-retain dialog. It closes the dialog, logs the
 * click, then asks the ad flow launcher for a new ad using the same tag id.
 */
package app.landing.listener;

import android.app.Dialog;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.net.api.Analytics;
import app.speech.ui.DebouncedClickListener;
import app.voice.flow.AdFlowLauncher;

public class TaskRetainQuitListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public TaskRetainQuitListener(SpeechVoiceMultipleRewardSingleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        dialog.dismiss();
        Analytics.track("keepexperience_taskretain_quit_click");
        // The callback is created fresh by createAdCallback on each click, and the last argument
        // is passed as null.
        AdFlowLauncher.SingletonHolder.INSTANCE.requestAd(activity, activity.adDetail.getTagId(), activity.createAdCallback(), null);
    }
}
