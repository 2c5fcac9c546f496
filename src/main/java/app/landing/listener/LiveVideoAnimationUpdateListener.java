/*
 * Frame handler for the style-1 live-video card animation. On each frame it takes the animator's
 * value as progress and moves several card views between a start and an end dimension. It also
 * fades the claim view in against the hint, header and footer, and rebuilds the card's rounded
 * white background.
 */
package app.landing.listener;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

public class LiveVideoAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceLiveVideoStyle1Activity activity;

    public LiveVideoAnimationUpdateListener(SpeechVoiceLiveVideoStyle1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // throws ClassCastException.
        float currentValue = (float) animator.getAnimatedValue();
        // 按动画进度在起止尺寸之间插值
        SpeechVoiceLiveVideoStyle1Activity.interpolateSize(activity, activity.cardView, R.dimen.xlx_voice_dp_120, R.dimen.xlx_voice_dp_355, currentValue);
        SpeechVoiceLiveVideoStyle1Activity.interpolateSize(activity, activity.goodsImageView, R.dimen.xlx_voice_dp_49, R.dimen.xlx_voice_dp_60, currentValue);
        SpeechVoiceLiveVideoStyle1Activity.interpolateMargin(activity, activity.goodsImageView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, currentValue);
        SpeechVoiceLiveVideoStyle1Activity.interpolateSize(activity, activity.goodsTagView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, currentValue);
        SpeechVoiceLiveVideoStyle1Activity.interpolateMargin(activity, activity.goodsTitleView, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_8, currentValue);
        SpeechVoiceLiveVideoStyle1Activity.interpolateSize(activity, activity.goodsTitleView, R.dimen.xlx_voice_dp_10, R.dimen.xlx_voice_dp_12, currentValue);
        // The claim view's alpha follows the progress while the other three take the complement:
        // at 0.25 the claim view is at 0.25 and the others at 0.75.
        activity.claimView.setAlpha(currentValue);
        activity.hintTextView.setAlpha(1f - currentValue);
        activity.headerView.setAlpha(1f - currentValue);
        activity.footerView.setAlpha(1f - currentValue);

        // A new drawable is built on every frame because its corner radius changes with progress.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float startRadius = activity.getResources().getDimension(R.dimen.xlx_voice_dp_5);
        float endRadius = activity.getResources().getDimension(R.dimen.xlx_voice_dp_10);
        // Linear blend of the two radii: with a start of 10px and an end of 20px, progress 0.5
        // gives 10 + (20 - 10) * 0.5 = 15px.
        drawable.setCornerRadius(startRadius + (endRadius - startRadius) * currentValue);
        activity.cardView.setBackground(drawable);
    }
}
