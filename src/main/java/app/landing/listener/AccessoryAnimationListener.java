/*
 * Reacts only to the end of the button's animation; its start and repeat callbacks are empty. At
 * the end it hides the accessory button, then scales the accessory view from nothing to full size
 * and passes that animator's events to LiveVideoStartAnimListener.
 */
package app.landing.listener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

/**
 * Once the accessory button has shrunk away, pops the accessory in; its start sends it flying to its layout.
 */
public class AccessoryAnimationListener implements Animation.AnimationListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public AccessoryAnimationListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the button no longer takes layout space.
        activity.accessoryButton.setVisibility(View.GONE);
        // Both axes run from scale 0 to 1 together in one animator, over 300 ms.
        ObjectAnimator popIn = ObjectAnimator.ofPropertyValuesHolder(activity.accessoryAnimView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0F, 1F), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0F, 1F));
        popIn.setDuration(300L);
        // The next listener gets the same activity and accessory, so it works on the same views.
        popIn.addListener(new LiveVideoStartAnimListener(activity, accessory));
        popIn.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
