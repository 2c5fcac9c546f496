/*
 * Dismiss handler for the quit-retain dialog on the browse page. It resumes the countdown and the
 * progress only when the quit click really paused them, and clears each flag afterwards.
 */
package app.landing.listener;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.countdownPaused) {
            activity.resumeCountdown();
            // Clearing the flag after resuming means a later dismiss will not resume the countdown
            // a second time.
            SpeechVoiceBrowseWebViewActivity.setCountdownPaused(activity, false);
        }
        if (activity.progressPaused) {
            activity.resumeProgress();
            SpeechVoiceBrowseWebViewActivity.setProgressPaused(activity, false);
        }
    }
}
