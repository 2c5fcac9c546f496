/*
 * Builds looping hint animations for the SDK's pages and returns each one wrapped in an
 * AnimationDisposable, whose dispose cancels the set. The repeat never ends on its own, so the
 * animation keeps running until the caller disposes it.
 */
package com.meltara.speech.voicereadsdk.component.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the SDK pages' hint animations; each hands back a disposable that stops it.
 */
public class AnimationCreator {

    /** Moves the gesture hand onto the anchor and taps it there over and over, after the given delay. */
    public static AnimationDisposable createGestureAnimation(View gesture, View anchor, long startDelay) {
        // Puts the hand's top-left corner at the anchor's centre, using the parent's coordinates.
        // The two line up only when both views share a parent and the anchor is already laid out;
        // an unmeasured anchor has width and height 0.
        gesture.setX(anchor.getX() + anchor.getWidth() / 2f);
        gesture.setY(anchor.getY() + anchor.getHeight() / 2f);
        // Scales down to 80% and back on both axes over 800 ms, repeating forever, which reads as
        // a tap.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(gesture, View.SCALE_X, 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(gesture, View.SCALE_Y, 1f, 0.8f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(800);
        set.setStartDelay(startDelay);
        set.start();
        return new AnimationDisposable(set);
    }

    public static class AnimationDisposable {

        public final AnimatorSet animator;

        public AnimationDisposable(AnimatorSet animator) {
            this.animator = animator;
        }

        /**
         * Cancelling leaves the hand at whatever scale it had reached at that moment.
         */
        public void dispose() {
            animator.cancel();
        }
    }
}
