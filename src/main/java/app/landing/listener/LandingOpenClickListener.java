/*
 * Click handler that opens the popup landing page's target through AdJumpHelper. It passes the
 * activity's ad detail, landing page and page config.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import app.speech.ui.AdJumpHelper;
import app.speech.ui.DebouncedClickListener;

// 落地页点击事件
public class LandingOpenClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public LandingOpenClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // All three values are read when the click happens, so any changes the activity made
        // before the click are used.
        AdJumpHelper.openLanding(activity, activity.landingAdDetail, activity.landingPage, activity.pageConfig);
    }
}
