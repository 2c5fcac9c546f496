/*
 * Countdown for the experience guide activity that shows the remaining seconds on each tick and,
 * when time runs out, sets result 274 and finishes the activity, the same exit as a click.
 */
package app.landing.listener;

import android.app.Activity;
import android.os.CountDownTimer;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideCountDown extends CountDownTimer {

    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideCountDown(SpeechVoiceMultipleRewardExperienceGuideActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int code = SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE;
        // Adding one rounds the display up: with 2400 ms left it shows 3, and with 0 to 999 ms
        // left it shows 1, so a tick never shows 0.
        this.activity.showCountDown((int) (millisUntilFinished / 1000) + 1);
    }

    @Override
    public void onFinish() {
        Activity activity = this.activity;
        int code = SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE;
        activity.setResult(274);
        activity.finish();
    }
}
