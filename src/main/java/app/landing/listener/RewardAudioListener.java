/*
 * Reacts to the end of the enter-page voice on SpeechVoiceMultipleRewardSingleEnterActivity.
 * Unless the end reason is 0 it lets the user proceed, it detaches itself from the player, and
 * then through voicePlayHelper it starts an animation from the current reward count to the target
 * count.
 */
package app.landing.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import app.speech.ui.FormatUtils;

public class RewardAudioListener implements IAudioListener {

    public final SingleEnterPageCallback owner;

    public RewardAudioListener(SingleEnterPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int reason) {
        // Only a nonzero end reason enables proceeding here; for reason 0 the flag is left
        // unchanged.
        if (reason != 0) {
            SpeechVoiceMultipleRewardSingleEnterActivity.setCanProceed(this.owner.activity, true);
        }
        // Detaching before the animation is scheduled keeps this listener from firing again for
        // later playback on the same player.
        owner.activity.audioPlayer.setAudioListener(null);


        SpeechVoiceMultipleRewardSingleEnterActivity activity = owner.activity;
        activity.voicePlayHelper.runAfterDelay(activity.audioPlayer, 0, () -> {
            startRewardAnimation(activity);
        });
    }

    public static void startRewardAnimation(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        activity.rewardLayout.setVisibility(View.VISIBLE);
        final float finalReward = activity.targetRewardInfo.getRewardCount();
        // integerOnly is decided from the target count alone and passed to CountUpAnimatorUpdater;
        // the animator runs for 800 ms from the current count to the target.
        boolean integerOnly = FormatUtils.isWholeNumber(finalReward);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(activity.getCurrentRewardInfo().getRewardCount(), finalReward);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new CountUpAnimatorUpdater(activity, integerOnly));
        valueAnimator.addListener(new RewardEnterAnimationListener(activity));
        valueAnimator.start();
    }
}
