/*
 * Mirrors download state on the white popup landing screen's button. While downloading, the label
 * shows the percent and a rounded overlay uncovers the button from left to right. After finish or
 * install, the label takes the over-page button message if one is loaded, or a fixed fallback
 * otherwise.
 */
package app.landing.listener;

import android.os.Build;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import app.voice.flow.RoundCornerViewHelper;

import com.meltara.speech.input.DownloadHelper;

public class WebDownloadStateListener implements DownloadHelper.DownloadCallback {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WebDownloadStateListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart() {
        activity.downloadTextView.setText("继续");
    }

    @Override
    public void onDownloadProgress(int progress) {
        // 正在加速下载中(进度%)
        activity.downloadTextView.setText(String.format("正在加速下载中(%d%%)", progress));
        // RoundCornerDrawable requires API 23, hence this version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For example, at 30 the left 30% of the button stays clear and the right 70% is
            // shaded.
            RoundCornerViewHelper.applyRoundCornerClip(activity.downloadButton, progress);
        }
    }

    @Override
    public void onDownloadFinish() {
        // The overlay is removed before the label is set, so the button is back on its original
        // background.
        RoundCornerViewHelper.removeRoundCorner(activity.downloadButton);
        // If no over-page result has arrived yet, the fixed fallback text is used.
        activity.downloadTextView.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onInstallResult(String packageName) {
        activity.downloadTextView.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

}
