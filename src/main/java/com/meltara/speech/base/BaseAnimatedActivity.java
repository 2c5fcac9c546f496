/*
 * Holds a public flag that subclasses read and that only setAnimationEnded writes here; nothing in
 * this class calls onAnimationFinished, so the code that ends the animation must set the flag and
 * call the method itself.
 */
package com.meltara.speech.base;

import com.meltara.speech.common.BaseVoiceActivity;

/**
 * Base of the SDK pages that open with an enter animation: they know when it has ended and act on it then.
 */
public abstract class BaseAnimatedActivity extends BaseVoiceActivity {

    public boolean animationEnded;

    public void setAnimationEnded(boolean animationEnded) {
        this.animationEnded = animationEnded;
    }

    /** Called once the enter animation has ended. */
    public abstract void onAnimationFinished();
}
