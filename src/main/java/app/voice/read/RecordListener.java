/*
 * Turns the record button's events into recording work on the shared VoiceReadController. Outside
 * adMode it drives a local AudioRecorder kept in the controller's VoiceRecorderHolder, which is
 * created on the first start and reused after that. In adMode no local audio is recorded; when the
 * button is released, the holder is asked to verify the ad's text. Every start stamps
 * controller.startTime, which handleErrorCode later uses to tell a too-short press from a silent
 * one.
 */
package app.voice.read;

import android.app.Activity;
import android.media.AudioRecord;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import app.voice.sdk.permission.CancelPermissionListener;
import app.voice.sdk.permission.RequestPermissionListener;
import app.voice.sdk.record.AudioRecordCallback;
import app.voice.sdk.record.VerifyCallback;
import app.voice.sdk.record.VoiceRecorderHolder;
import app.speech.ui.StateView;

import java.util.Date;

public class RecordListener implements XlxVoiceCustomVoiceImage.OnRecordListener {

    public final VoiceReadController controller;

    public RecordListener(VoiceReadController controller) {
        this.controller = controller;
    }

    /**
     * 开始录音
     */
    @Override
    public void onRecordStart() {
        VoiceReadController controller = this.controller;
        // Stamped before the adMode branch so that both modes have a start time for the hold-time
        // check in handleErrorCode.
        controller.startTime = new Date().getTime();
        if (!controller.adMode) {
            VoiceRecorderHolder recorder = controller.recorder;
            // Reset on every start, even when the recorder already exists.
            recorder.stopped = false;
            // The AudioRecorder is built once per holder; later presses go straight to startRecord
            // on the existing instance.
            if (recorder.audioRecorder == null) {
                AudioRecorder audioRecorder = new AudioRecorder(recorder.context);
                recorder.audioRecorder = audioRecorder;
                audioRecorder.fileName = "xlx_voice_record.pcm";
                // 16000Hz、单声道、16 位 PCM
                if ((audioRecorder.bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2)) <= 0) {
                    AudioRecorder.Callback callback = audioRecorder.callback;
                    if (callback != null) {
                        String msg = "AudioRecord is not available, minBufferSize: " + audioRecorder.bufferSize;
                        ((AudioRecordCallback) callback).onError(msg);
                    }
                } else {
                    audioRecorder.audioRecord = new AudioRecord(1, 16000, 16, 2, audioRecorder.bufferSize);
                    audioRecorder.status = AudioRecorder.Status.STATUS_READY;
                }
                recorder.audioRecorder.callback = new AudioRecordCallback(recorder);
            }
            AudioRecorder audioRecorder = recorder.audioRecorder;
            // startRecord runs on every start outside adMode, whether the recorder is new or
            // reused.
            if (audioRecorder != null) {
                audioRecorder.startRecord();
            }
            VerifyCallback verifyCallback = recorder.verifyCallback;
            if (verifyCallback != null) {
                // The view is reached through the verify callback's controller; when the setup
                // comes from VoiceReadView.attach, that is this same controller.
                VoiceReadController.BaseVoiceView view = ((VoiceVerifyCallback) verifyCallback).controller.view;
                if (view != null) {
                    ((VoiceReadView) view).showTip("tip_reading");
                }
            }
        }
        // This UI part runs in both modes: it fires the optional stop callback, hides the
        // countdown and starts the state animation while its view stays invisible.
        VoiceReadController.BaseVoiceView view = this.controller.view;
        if (view != null) {
            VoiceReadView readView = (VoiceReadView) view;
            VoiceReadView.StopCallback stopCallback = readView.stopCallback;
            if (stopCallback != null) {
                stopCallback.onAction();
            }
            readView.countDown.setVisibility(View.GONE);
            StateView stateView = readView.stateView;
            stateView.animView.setVisibility(View.INVISIBLE);
            stateView.animView.startAnim();
        }
    }

    /**
     * 无权限
     */
    @Override
    public void onNoPermission() {
        VoiceReadController controller = this.controller;
        Activity activity = controller.activity;
        PageConfig pageConfig = controller.pageConfig;
        MicPermission micPermission;
        // A missing page config or micPermission entry falls back to a built-in MicPermission with
        // fixed title, tip and button texts.
        if (pageConfig != null) {
            micPermission = pageConfig.micPermission;
        } else {
            micPermission = null;
        }
        int defaultStyle = MicPermissionDialog.defaultStyle;
        if (micPermission == null) {
            micPermission = new MicPermission("\u9ea6\u514b\u98ce\u6388\u6743",
                    "\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u4e0d\u80fd\u6717\u8bfb\u8bed\u97f3\u7ea2\u5305 \u83b7\u53d6\u5956\u52b1\uff0c\u5feb\u53bb\u6388\u6743\u5427\uff01",
                    "\u5feb\u53bb\u6388\u6743", "\u4e0d\u6388\u6743\uff0c\u4e0d\u8981\u5956\u52b1");
        }
        MicPermissionDialog dialog = new MicPermissionDialog(activity);
        String title = micPermission.getTitle();
        TextView titleView = dialog.titleText;
        // Each dialog text view is null-checked, so a missing view just skips its text.
        if (titleView != null) {
            titleView.setText(title);
        }
        String tip = micPermission.getTip();
        TextView tipView = dialog.contentText;
        if (tipView != null) {
            tipView.setText(tip);
        }
        String btn = micPermission.getBtn();
        TextView confirmView = dialog.confirmText;
        if (confirmView != null) {
            confirmView.setText(btn);
        }
        String cancelBtn = micPermission.getCancelBtn();
        TextView cancelView = dialog.cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelBtn);
        }
        // Confirm gets a RequestPermissionListener bound to the activity and cancel gets a
        // CancelPermissionListener; show() is called only after all texts and listeners are set.
        dialog.confirmListener = new RequestPermissionListener(activity);
        dialog.cancelListener = new CancelPermissionListener();
        dialog.show();
    }

    /**
     * 录音结束
     */
    @Override
    public void onRecordEnd() {
        // The countdown is shown again on release in both modes, undoing the hiding done in
        // onRecordStart.
        VoiceReadController.BaseVoiceView view = controller.view;
        if (view != null) {
            ((VoiceReadView) view).countDown.setVisibility(View.VISIBLE);
        }
        VoiceReadController controller = this.controller;
        // In adMode nothing was recorded locally, so release starts verification of
        // adDetail.adContent instead of stopping a recorder; adDetail must be non-null here.
        if (controller.adMode) {
            VoiceRecorderHolder recorder = controller.recorder;
            SingleAdDetailResult adDetail = controller.adDetail;
            recorder.verifyText(adDetail, adDetail.adContent);
        } else {
            controller.recorder.stopRecord();
        }
    }

    /**
     * 停止录音
     */
    @Override
    public void stop() {
        // A local recording exists to stop only outside adMode; in adMode stop does nothing.
        VoiceReadController controller = this.controller;
        if (!controller.adMode) {
            controller.recorder.stopRecord();
        }
    }
}
