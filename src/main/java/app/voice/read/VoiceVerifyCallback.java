/*
 * Passes the recorder holder's verification events on to the reading screen. When verification
 * starts, it disables the record widget and shows the verifying tip. A failure or rejection shows
 * a tip for the code and resets the widget. Success hands the audio path and the stored host to
 * VoiceReadView.showResult.
 */
package app.voice.read;

import android.view.View;

import app.voice.sdk.page.PermissionDialog;
import app.voice.sdk.record.VerifyCallback;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class VoiceVerifyCallback implements VerifyCallback {

    public final VoiceReadController controller;
    public final PermissionDialog.PresenterHost host;

    public VoiceVerifyCallback(VoiceReadController controller, PermissionDialog.PresenterHost host) {
        this.controller = controller;
        this.host = host;
    }

    @Override
    public void onVerifyStart() {
        XlxVoiceCustomVoiceImage voiceImage = controller.voiceImage;
        voiceImage.recordView.setVisibility(View.INVISIBLE);
        voiceImage.recording = false;
        voiceImage.verifyView.setVisibility(View.VISIBLE);
        voiceImage.setEnabled(false);
        VoiceReadController.BaseVoiceView view = controller.view;
        if (view != null) {
            ((VoiceReadView) view).showTip("tip_verify");
        }
    }

    @Override
    public void onFailed(int code) {
        // Failure and rejection are handled the same way.
        VoiceReadController.handleErrorCode(controller, code);
        controller.voiceImage.reset();
    }

    @Override
    public void onRejected(int code) {
        VoiceReadController.handleErrorCode(controller, code);
        controller.voiceImage.reset();
    }

    @Override
    public void onVerified(String audioPath) {
        ((VoiceReadView) controller.view).showResult(host, audioPath);
    }
}
