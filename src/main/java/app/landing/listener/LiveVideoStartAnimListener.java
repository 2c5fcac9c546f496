/*
 * When its animator starts, it launches a second 0-to-1 animation on
 * SpeechVoiceLiveVideoH5Activity, 500 ms long after a 150 ms delay. Frames go to
 * PathAnimatorUpdateListener together with a measured quadratic curve, and lifecycle events go to
 * LiveVideoAnimatorListener together with the given accessory.
 */
package app.landing.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import app.speech.ui.DensityUtils;

public class LiveVideoStartAnimListener extends AnimatorListenerAdapter {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoStartAnimListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        int i = SpeechVoiceLiveVideoH5Activity.FLAG;
        SpeechVoiceLiveVideoH5Activity activity = this.activity;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

        Path path = new Path();
        path.moveTo(0, 0);

        float dpToPx = DensityUtils.dpToPx(20);
        float dpToPx2 = DensityUtils.dpToPx(30);
        float dpToPx3 = DensityUtils.dpToPx(40);

        // The curve starts at the origin, bends toward the control point (20dp, 30dp) and ends at
        // (40dp, 60dp); the PathMeasure over this open curve is what the update listener receives.
        path.quadTo(dpToPx, dpToPx2, dpToPx3, DensityUtils.dpToPx(60));
        PathMeasure pathMeasure = new PathMeasure(path, false);
        animator.setStartDelay(150);
        animator.addUpdateListener(new PathAnimatorUpdateListener(activity, pathMeasure));
        animator.addListener(new LiveVideoAnimatorListener(activity, accessory));
        animator.setDuration(500);
        animator.start();
    }
}
