/*
 * Holds the two animations of one view switch, one for the view coming in and one for the view
 * going out. Both are fixed at construction and are only read afterwards.
 */
package com.velrilio.sdk.animation;

import android.view.animation.Animation;

/**
 * The animation of the view coming in and of the one going out.
 */
public class AnimationPair {
    private final Animation inAnimation;
    private final Animation outAnimation;

    public AnimationPair(Animation inAnimation, Animation outAnimation) {
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }
}
