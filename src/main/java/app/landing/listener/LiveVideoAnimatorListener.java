/*
 * Handles the accessory reveal animation on the live video H5 screen. At start the animated view
 * is tilted and made opaque; at end it fades out quickly while the real accessory is bound and
 * shown.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimatorListener extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimatorListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Set at every start, so each run begins tilted 10 degrees and fully visible no matter
        // what a previous run left behind.
        activity.accessoryAnimView.setRotation(10F);
        activity.accessoryAnimView.setAlpha(1F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.accessoryAnimView.animate().alpha(0F).setDuration(50L).start();
        // Binds the accessory captured at construction, so each listener instance always reveals
        // that one accessory.
        activity.bindAccessory(accessory);
        activity.accessoryLayout.setVisibility(View.VISIBLE);
    }

}
