/*
 * Click handler that closes the app-info guide. It jumps the pager to the activity's target page,
 * hides the guide overlay and stops the guide animation if one exists. When the activity's flag
 * asks for it, it also finishes the activity.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import app.speech.ui.DebouncedClickListener;

public class AppInfoCloseClickListener extends DebouncedClickListener {

    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoCloseClickListener(SpeechVoiceAppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.pagerController.scrollTo(activity.targetPage, false);
        // INVISIBLE rather than GONE, so the guide keeps its layout space.
        activity.guideView.setVisibility(View.INVISIBLE);

        if (activity.guideAnimation != null) {
            activity.guideAnimation.dispose();
        }
        if (activity.finishAfterGuide) {
            activity.finish();
        }
    }
}
