/*
 * When the step-one voice on SpeechVoiceUploadPictureActivity ends, for any end type, the screen
 * switches to step two: the guide text, step-two layout and button are shown and step one is
 * hidden. The step-two text and audio come from the screenshot mantle guide when present, and the
 * player is then handed to UploadPictureAudioListener2.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureAudioListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureAudioListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int playEndType) {
        SpeechVoiceUploadPictureActivity activity = this.activity;
        activity.guideTextView.setVisibility(View.VISIBLE);
        activity.stepTwoLayout.setVisibility(View.VISIBLE);
        activity.stepTwoButton.setVisibility(View.VISIBLE);
        activity.stepOneLayout.setVisibility(View.INVISIBLE);
        ScreenshotMantleGuide mantleGuide = activity.uploadPageInfo.getScreenshotMantleGuide();
        if (mantleGuide != null) {
            activity.guideTextView.setText(mantleGuide.getStepTwoText());
            activity.audioPlayer.play(mantleGuide.getStepTwoAudio());
        }
        // The next listener is attached even when there is no mantle guide, in which case the
        // guide text stays as it was and no audio is started.
        activity.audioPlayer.setAudioListener(new UploadPictureAudioListener2(activity));
    }
}
