/*
 * countUp runs a one-second ValueAnimator from one float to another and hands each frame to an
 * AnimatedValueUpdateListener bound to this page. rewardText is never assigned here, so a subclass
 * must set it before setRewardText or the animation uses it.
 */
package com.meltara.speech.base;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;

import app.landing.listener.AnimatedValueUpdateListener;

/**
 * Base of the task pages that show a reward amount counting up to the task's reward.
 */
public abstract class RewardCountDisplay extends BaseVoiceActivity {

    public TextView rewardText;

    public void setRewardText(String text) {
        rewardText.setText(text);
    }

    /** Counts the shown reward up from {@code from} to {@code to}; a whole reward shows whole numbers only. */
    public void countUp(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000L);
        // The flag is to == (int) to, which tells the listener whether the target is whole: a
        // target of 5.0f gives true and 5.5f gives false.
        animator.addUpdateListener(new AnimatedValueUpdateListener(this, to == (int) to));
        animator.start();
    }
}
