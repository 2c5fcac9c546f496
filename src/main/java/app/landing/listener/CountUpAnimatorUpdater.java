/*
 * Drives a count-up animation. On each animator frame it turns the current value into text and
 * shows that text in two places: the reward amount label and the register button caption, which
 * also carries the reward's name.
 */
package app.landing.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import app.speech.ui.FormatUtils;

import java.math.BigDecimal;

public class CountUpAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;
    public final boolean integerOnly;

    public CountUpAnimatorUpdater(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean integerOnly) {
        this.activity = activity;
        this.integerOnly = integerOnly;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing goes through the string form, so both Integer and Float animated values are
        // accepted.
        BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
        String text;
        if (integerOnly) {
            // intValue truncates the value, so 12.7 shows as 12.
            text = String.valueOf(bigDecimal.intValue());
        } else {
            text = FormatUtils.formatNumber(bigDecimal.floatValue());
        }
        activity.rewardAmountText.setText(text);
        String unit = activity.rewardConfig.getRewardName();
        activity.registerButtonText.setText(String.format("去注册 领%s%s", text, unit));
    }

}
