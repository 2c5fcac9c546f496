/*
 * Debounced click on the reserved screen's quit button that tracks the click and runs the action
 * stored in ActivityRouter.Entry; the activity passed in is not kept.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import app.net.api.Analytics;
import app.speech.ui.ActivityRouter;
import app.speech.ui.DebouncedClickListener;

public class ReservedQuitClickListener extends DebouncedClickListener {

    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("preserve_quit_click");
        // Entry.action must be set before a click, or this line throws.
        ActivityRouter.Entry.action.execute();
    }
}
