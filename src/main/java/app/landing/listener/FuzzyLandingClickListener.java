/*
 * On a debounced click, opens the ad target of the fuzzy landing page by passing the activity's
 * jumpAction, advertInfo and adDetail to AdJumpHelper.openLanding.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

import app.speech.ui.AdJumpHelper;
import app.speech.ui.DebouncedClickListener;

public class FuzzyLandingClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public FuzzyLandingClickListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The three fields are read when the click happens, so any value the activity set after
        // this listener was created is the one used.
        AdJumpHelper.openLanding(activity, activity.jumpAction, activity.advertInfo, activity.adDetail);
    }

}
