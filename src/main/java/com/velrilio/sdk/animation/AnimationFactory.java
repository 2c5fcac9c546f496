/*
 * Returns both halves of a push as an AnimationPair. Distances are fractions of the parent's
 * width, so the same pair suits any banner size.
 */
package com.velrilio.sdk.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds a banner transition: a push slides the new view in from the given side while the old one
 * slides out to the other.
 */
public class AnimationFactory {
    public static AnimationPair create(TransitionType type, long durationMs, SlideDirection direction) {
        // RIGHT gives in from 1 to 0 and out from 0 to -1: the new view enters from the right
        // while the old one leaves to the left. Any other direction mirrors this.
        float from = direction == SlideDirection.RIGHT ? 1f : -1f;
        Animation in = slide(from, 0f, durationMs);
        Animation out = slide(0f, -from, durationMs);
        return new AnimationPair(in, out);
    }

    private static Animation slide(float fromX, float toX, long durationMs) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        // Both halves get the same duration, so they start and end together.
        animation.setDuration(durationMs);
        return animation;
    }
}
