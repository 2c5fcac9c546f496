/*
 * Processes the server's answer to a live-watch check on SpeechVoiceLiveAdActivity. When the check
 * passes it notifies the SDK's VoiceAdListener of a verified reward if one is registered, stops
 * and hides the guide view, opens LiveAdSuccessDialog with the ad detail and finishes with a fade
 * transition. When it fails it fills the duration tip with the seconds still needed and shakes the
 * tip text.
 */
package app.landing.listener;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import app.net.callback.HttpResponseCallback;

public class LiveCheckCallback extends HttpResponseCallback {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveCheckCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveCheckResult liveCheckResult = (LiveCheckResult) data;
        if (liveCheckResult.isResult()) {
            int flag = SpeechVoiceLiveAdActivity.FLAG;

            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();

                StringBuilder stringBuilder = new StringBuilder();
                // openLogId goes through a StringBuilder, which turns a null value into the text
                // "null" rather than passing null.
                stringBuilder.append(this.activity.adDetail.openLogId);
                voiceAdListener.onRewardVerify(stringBuilder.toString(), this.activity.adDetail.icpmOne,
                        1, this.activity.adDetail.isMultipleReward());
            }
            SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity = this.activity;
            speechVoiceLiveAdActivity.guideView.clearAnimation();
            speechVoiceLiveAdActivity.guideView.setVisibility(View.INVISIBLE);

            SingleAdDetailResult result = speechVoiceLiveAdActivity.adDetail;
            Intent intent = new Intent(speechVoiceLiveAdActivity, LiveAdSuccessDialog.class);
            // The ad detail travels to the dialog as the "data" extra; finish runs right after
            // starting it, and the fade override then replaces the default transition.
            intent.putExtra("data", result);
            speechVoiceLiveAdActivity.startActivity(intent);
            speechVoiceLiveAdActivity.finish();
            speechVoiceLiveAdActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }

        int needSecond = liveCheckResult.getNeedSecond();
        // Every ${duration} in the template is replaced with needSecond, e.g. "watch ${duration}s
        // more" with 25 becomes "watch 25s more".
        String tipText = this.activity.durationTipTemplate.replace("${duration}", String.valueOf(needSecond));

        this.activity.tipTextView.setText(tipText);
        // 播放抖动动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.tipTextView, "translationX", 0, 10);
        // CycleInterpolator(2) swings translationX between -10 and 10 px twice per run and ends at
        // 0; with one repeat and 1000 ms per run the shake lasts 2 s in total.
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setRepeatCount(1);
        animator.setDuration(1000);
        animator.start();
    }
}
