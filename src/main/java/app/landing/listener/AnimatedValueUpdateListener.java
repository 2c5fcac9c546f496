/*
 * Feeds each frame of a ValueAnimator into a RewardCountDisplay as text, either as a whole number
 * or formatted through FormatUtils, so a reward count can be shown moving between two values.
 */
package app.landing.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.base.RewardCountDisplay;

import app.speech.ui.FormatUtils;

import java.math.BigDecimal;

public class AnimatedValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RewardCountDisplay listener;
    public final boolean integerOnly;

    public AnimatedValueUpdateListener(RewardCountDisplay listener, boolean integerOnly) {
        this.listener = listener;
        this.integerOnly = integerOnly;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is parsed from its string form, so any numeric animator type works;
        // intValue drops the fraction, e.g. 12.7 is shown as "12".
        final BigDecimal animatedValue = new BigDecimal(animation.getAnimatedValue().toString());
        String value;
        if (this.integerOnly) {
            value = String.valueOf(animatedValue.intValue());
        } else {
            value = FormatUtils.formatNumber(animatedValue.floatValue());
        }

        listener.setRewardText(value);
    }
}
