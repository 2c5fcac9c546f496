/*
 * Acts as both the controller and its own view. The constructor stores the widgets, copies
 * autoStart into adMode and registers itself as the view, so the controller's casts of view to
 * VoiceReadView hold. attach connects a RecordListener and a VoiceVerifyCallback to this instance
 * and can start recording at once. After verification, showResult plays either the ad's slogan
 * audio or the local recording with a text animation; each branch is set up to end by notifying
 * completeListener and finishing the AdPageController host.
 */
package app.voice.read;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.voice.sdk.page.AdPageController;
import app.voice.sdk.page.PermissionDialog;
import app.voice.sdk.record.VoiceRecorderHolder;
import app.speech.ui.StateView;
import app.speech.ui.TipUtils;

public class VoiceReadView extends VoiceReadController implements VoiceReadController.BaseVoiceView {

    public StopCallback stopCallback;
    public ReadCompleteListener completeListener;
    public TextView tipText;
    public StateView stateView;
    public XlxVoiceCustomVoiceImage voiceImage2;
    /**
     * 文案区域的 title
     */
    public TextView titleText;
    /**
     * 改变文字颜色的文案
     */
    public XfermodeTextView slogan;
    /**
     * 显示倒计时
     */
    public CountDownTextView countDown;
    public boolean autoStart;

    public VoiceReadView(Activity activity,
                         VoiceRecorderHolder recorder,
                         SingleAdDetailResult adDetail,
                         XlxVoiceCustomVoiceImage voiceImage2,
                         TextView tipText,
                         StateView stateView,
                         TextView titleText,
                         XfermodeTextView slogan,
                         CountDownTextView countDown,
                         boolean autoStart) {
        super(activity, recorder, adDetail, voiceImage2);
        // adMode and autoStart come from the same argument, so auto-started pages are also
        // verified against the ad text.
        setAdMode(autoStart);
        this.tipText = tipText;
        this.stateView = stateView;
        this.voiceImage2 = voiceImage2;
        this.titleText = titleText;
        this.slogan = slogan;
        this.countDown = countDown;
        // This registration lets the listeners' showTip calls and handleErrorCode reach this
        // instance.
        this.setView(this);
        this.autoStart = autoStart;
    }


    @Override
    public void attach(PermissionDialog.PresenterHost host) {
        // The host must be an AdPageController, and its page config is stored before any press so
        // that the hold time and permission texts are available.
        AdPageController adPageController = (AdPageController) host;

        if (view != null) {
            ((VoiceReadView) view).showTip("tip_waiting");
        }

        pageConfig = adPageController.pageData.pageConfig;
        voiceImage.setRecordListener(new RecordListener(this));
        VoiceRecorderHolder recorder = this.recorder;
        // The holder gets the ad detail and a verify callback bound to this view and host, so
        // verification results come back to showResult.
        recorder.adDetail = adDetail;
        recorder.verifyCallback = new VoiceVerifyCallback(this, host);

        // 激活后自动进入到朗读状态
        if (autoStart) {
            voiceImage2.startRecord();
        }
    }

    public void showResult(PermissionDialog.PresenterHost host, String audioPath) {
        if (completeListener != null) {
            completeListener.onPrepare();
        }
        // Swaps the countdown and title for the slogan before any audio plays.
        countDown.setVisibility(View.GONE);
        slogan.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.INVISIBLE);

        IAudioStrategy audioStrategy = AudioPlayManager.getAudioStrategy();
        if (adMode) {
            if (TextUtils.isEmpty(adDetail.sloganAudio)) {
                // In adMode with no slogan audio, completion is posted 1000 ms later on the
                // calling thread's looper.
                new Handler().postDelayed(() -> completeAfterDelay(host), 1000);
            } else {
                audioStrategy.setAudioListener(new IAudioListener() {
                    @Override
                    public void playReady() {
                        try {
                            TipUtils.show(tipText, adDetail, "tip_success");
                            // Spreads the audio duration over the slogan's characters plus 2: a
                            // duration of 6000 over 10 characters gives 6000 / 12 = 500 per
                            // character. Any throwable is swallowed, so the animation below still
                            // starts.
                            int time = (int) audioStrategy.getDuration() / (adDetail.adContent.length() + 2);
                            slogan.setEachTextTime(time);
                        } catch (Throwable ignored) {
                        }
                        slogan.playTextAnimation(() -> {});
                    }

                    // Completion waits for the slogan audio to end, not for the text animation.
                    @Override
                    public void playEnd(int code) {
                        if (completeListener != null) {
                            completeListener.onComplete(host);
                        }
                        ((AdPageController) host).finish();
                    }
                });

                audioStrategy.play(adDetail.sloganAudio);
            }
        } else {
            // Outside adMode the text animation runs first, and only its end callback starts
            // playback of the local recording.
            slogan.playTextAnimation(() -> playVoiceAudio(audioPath, host, audioStrategy));
        }
    }

    /**
     * Shows the success tip and the completed icon, then plays the recording at audioPath. An
     * empty path completes after 1000 ms, and a non-empty one completes when playback ends.
     */
    public final void playVoiceAudio(String audioPath, PermissionDialog.PresenterHost host, IAudioStrategy audioStrategy) {
        TipUtils.show(tipText, adDetail, "tip_success");
        XlxVoiceCustomVoiceImage voiceImage2 = this.voiceImage2;
        voiceImage2.stopAnimation();
        voiceImage2.iconView.setImageResource(R.drawable.xlx_voice_voice_read_complete);

        // 本地没录音文件
        if (TextUtils.isEmpty(audioPath)) {
            new Handler().postDelayed(() -> completeReading(host), 1000);
        } else {
            audioStrategy.setAudioListener(new IAudioListener() {
                @Override
                public void playReady() {}

                @Override
                public void playEnd(int code) {
                    if (completeListener != null) {
                        completeListener.onComplete(host);
                    }
                    ((AdPageController) host).finish();
                }
            });
            audioStrategy.play(audioPath);
        }
    }

    /**
     * Notifies completeListener if it is set, then finishes the host, which must be an
     * AdPageController.
     */
    public final void completeAfterDelay(PermissionDialog.PresenterHost host) {
        if (completeListener != null) {
            completeListener.onComplete(host);
        }
        ((AdPageController) host).finish();
    }

    /**
     * Same steps as completeAfterDelay, used on the local-recording path.
     */
    public final void completeReading(PermissionDialog.PresenterHost host) {
        if (completeListener != null) {
            completeListener.onComplete(host);
        }
        ((AdPageController) host).finish();
    }

    /**
     * Resolves the tip key through TipUtils, using this view's ad detail and tip text view.
     */
    public void showTip(String tip) {
        TipUtils.show(tipText, adDetail, tip);
    }

    /**
     * Run by RecordListener at the start of each press.
     */
    public interface StopCallback {
        void onAction();
    }
}
