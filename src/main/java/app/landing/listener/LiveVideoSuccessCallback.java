/*
 * Success callback for an accessory request on the live-video H5 page. If accessories are already
 * shown, it updates them directly. Otherwise it first shrinks the accessory button away and hands
 * the result to AccessoryAnimationListener.
 */
package app.landing.listener;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import app.net.callback.HttpResponseCallback;

public class LiveVideoSuccessCallback extends HttpResponseCallback<LiveVideoAccessory> {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public LiveVideoSuccessCallback(SpeechVoiceLiveVideoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LiveVideoAccessory result) {
        if (!activity.shownAccessories.isEmpty()) {
            activity.updateAccessory(result);
            return;
        }

        // Scales from full size to zero on both axes over 300 ms, pivoting on the button's
        // bottom-left corner (relative 0 and 1).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new AccessoryAnimationListener(activity, result));
        activity.accessoryButton.startAnimation(scaleAnimation);
    }
}
