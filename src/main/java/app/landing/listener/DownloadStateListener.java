/*
 * Mirrors download task state onto the download button of SpeechVoicePopupFuzzyLandingActivity.
 * Pause relabels the button, progress updates it after stopping any running button animation, and
 * completion or installation set the label from the activity's overPageResult when present,
 * falling back to fixed labels otherwise.
 */
package app.landing.listener;

import com.meltara.speech.download.DownloadTask;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

public class DownloadStateListener implements DownloadTask.StateListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public DownloadStateListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        this.activity.downloadButton.setPause("继续");
    }

    @Override
    public void onDownloadComplete() {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        DownloadButton downloadButton = activity.downloadButton;
        OverPageResult overPageResult = activity.overPageResult;
        // When overPageResult is null the fixed install label is used; otherwise the
        // server-provided button text replaces it.
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onProgress(int progress) {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        // The button animation is disposed on the first progress update and the field nulled, so
        // later updates skip this step and the animation no longer runs alongside the progress
        // display.
        AnimationCreator.AnimationDisposable animationDisposable = activity.buttonAnimation;
        if (animationDisposable != null) {
            animationDisposable.dispose();
            activity.buttonAnimation = null;
        }
        activity.downloadButton.setProgress(progress);
    }


    @Override
    public void onInstalled(String str) {
        SpeechVoicePopupFuzzyLandingActivity activity = this.activity;
        DownloadButton downloadButton = activity.downloadButton;
        OverPageResult overPageResult = activity.overPageResult;
        // Same rule as completion, with the fixed open label as the fallback.
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "打开");
    }
}
