/*
 * Audio listener for the picture-upload activity. It ignores playReady, and when playback ends it
 * calls handleAudioEnd no matter which adsId is passed.
 */
package app.landing.listener;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureAudioListener2 implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureAudioListener2(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int adsId) {
        activity.handleAudioEnd();
    }

}
