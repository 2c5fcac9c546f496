/*
 * Moves the activity's flyingView along a path while a ValueAnimator runs. On each frame, the
 * animated fraction becomes a distance along the PathMeasure, the view is moved to the point at
 * that distance, and the view is tilted by the same fraction.
 */
package app.landing.listener;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final PathMeasure measure;

    public PathAnimatorUpdateListener(SpeechVoiceLiveVideoH5Activity activity, PathMeasure measure) {
        this.activity = activity;
        this.measure = measure;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float[] pos = new float[2];
        float[] tan = new float[2];
        // Example: on a 300-pixel path at fraction 0.5, pos receives the point 150 pixels along
        // the path.
        measure.getPosTan(fraction * measure.getLength(), pos, tan);
        // Y is negated, so path points with a positive y move the view upward.
        activity.flyingView.setTranslationY(-pos[1]);
        activity.flyingView.setTranslationX(pos[0]);
        // The rotation grows linearly from 10 degrees at the start to 30 at the end; a fraction of
        // 0.5 gives 20 degrees.
        activity.flyingView.setRotation(fraction * 20.0F + 10.0F);
    }

}
