/*
 * Runs a screenshot-upload task. It plays step one's guide audio and enables the upload button
 * once handleAudioEnd is called. It then lets the user pick an image and sends it Base64-encoded,
 * with the ad's logId, to checkTaskScreenshot. An UploadPictureAudioListener bound to this
 * activity is the audio listener; when there is no guide, its playEnd(0) is called directly and no
 * audio plays. A successful check shows the server's tips and, when the result is positive and the
 * SDK has a VoiceAdListener, reports the reward.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadPageInfo;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.io.InputStream;

import app.landing.listener.UploadPictureAudioListener;
import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.ActivityRouter;
import app.speech.ui.ToastUtils;
import okhttp3.FormBody;

/**
 * The screenshot task page: step one's spoken guide, then step two's; once heard, the user picks the task's
 * screenshot, which is uploaded to /v1/ad/task-success-check; a verified screenshot earns the reward.
 */
public class SpeechVoiceUploadPictureActivity extends BaseVoiceActivity {

    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    public static final int PICK_SCREENSHOT = 1;

    public SingleAdDetailResult adDetail;
    public UploadPageInfo uploadPageInfo;
    public final IAudioStrategy audioPlayer = AudioPlayManager.getAudioStrategy();
    public TextView guideTextView;
    public View stepOneLayout;
    public View stepTwoLayout;
    public View stepTwoButton;
    public ScreenshotVerify verifyResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        adDetail = getIntent().getParcelableExtra("data");
        uploadPageInfo = adDetail.uploadPageInfo;
        guideTextView = findViewById(R.id.xlx_voice_tv_guide);
        stepOneLayout = findViewById(R.id.xlx_voice_layout_step_one);
        stepTwoLayout = findViewById(R.id.xlx_voice_layout_step_two);
        stepTwoButton = findViewById(R.id.xlx_voice_tv_upload);
        // Disabled until handleAudioEnd, so no upload can start before the guide is done.
        stepTwoButton.setEnabled(false);
        stepTwoButton.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_SCREENSHOT));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        UploadPictureAudioListener stepOne = new UploadPictureAudioListener(this);
        ScreenshotMantleGuide guide = uploadPageInfo.getScreenshotMantleGuide();
        if (guide == null) {
            // With no guide, the listener's end handling runs at once with 0, and onCreate returns
            // before setting a guide text or playing audio.
            stepOne.playEnd(0);
            return;
        }
        guideTextView.setText(guide.stepOneText);
        audioPlayer.setAudioListener(stepOne);
        audioPlayer.play(guide.stepOneAudio);
    }

    /** Step two's guide has been heard: the screenshot may be uploaded now. */
    public void handleAudioEnd() {
        stepTwoButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result with no URI.
        if (requestCode != PICK_SCREENSHOT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String screenshot;
        // try-with-resources closes the stream; openInputStream can return null, and the
        // NullPointerException that follows is caught below like any read failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // NO_WRAP keeps the Base64 text on one line so it goes as a single form value.
            screenshot = Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure shows the exception text and sends nothing.
            ToastUtils.showToast(e.toString());
            return;
        }
        FormBody body = new FormBody.Builder().add("logId", adDetail.logId).add("screenshot", screenshot).build();
        ApiClient.SingletonHolder.INSTANCE.service.checkTaskScreenshot(body).enqueue(new HttpResponseCallback<ScreenshotVerify>() {
            @Override
            public void onSuccess(ScreenshotVerify result) {
                verifyResult = result;
                guideTextView.setText(result.tips);
                VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                // The reward is reported only for a positive result with a listener present; a
                // negative result just shows its tips.
                if (result.result && listener != null) {
                    listener.onRewardVerify(adDetail.openLogId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        audioPlayer.release(this);
        super.onDestroy();
    }
}
