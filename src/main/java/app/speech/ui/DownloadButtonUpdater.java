/*
 * Mirrors an AppDownloader's progress on a TextView, showing a percentage while downloading and
 * restoring the default label on success or failure. The constructor also makes the view a click
 * target that routes through AdJumpHelper.openLanding. The first progress update stops the
 * attached button animation.
 */
package app.speech.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

/**
 * 下载按钮状态更新
 */
public class DownloadButtonUpdater implements AppDownloader.DownloadCallback {
    public AnimationCreator.AnimationDisposable disposable;
    public TextView textView;
    public final AppDownloader owner;
    public String defaultText;

    public DownloadButtonUpdater(Context context, TextView textView,
                                 AppDownloader owner, String defaultText,
                                 OverPageResult overInfo, SingleAdDetailResult detailResult,
                                 AnimationCreator.AnimationDisposable disposable) {
        this.textView = textView;
        this.owner = owner;
        this.defaultText = defaultText;
        this.disposable = disposable;
        textView.setOnClickListener(v -> AdJumpHelper.openLanding(context, owner, overInfo, detailResult));
    }

    @Override
    public void onDownloadProgress(int progress) {
        // A progress value of 42 shows as 42%.
        textView.setText(progress + "%");
        // The animation is disposed once and then nulled, so later progress events skip this step.
        // A null animation passed to the constructor is accepted.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onDownloadSuccess(String path) {
        textView.setText(defaultText);
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFailed() {
        textView.setText(defaultText);
    }
}
