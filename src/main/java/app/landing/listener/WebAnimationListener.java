/*
 * Ties the web layout's show animation to the web location screen. The layout becomes visible when
 * the animation starts. When it ends, a close-voice event is posted, the web is marked visible,
 * the activity is notified and the JavaScript function resetTime is invoked.
 */
package app.landing.listener;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebAnimationListener implements Animation.AnimationListener {

    public final SpeechWebLocationActivity activity;

    public WebAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at start, because otherwise the animation would play on a hidden view.
        activity.webLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setWebVisible(activity, true);
        activity.onWebDisplayed();
        activity.invokeJs("resetTime", null);
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
