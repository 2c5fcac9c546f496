/*
 * A dialog that fills a two-button layout with the ad's name and its download tip, and relabels
 * the buttons as leave and download. Each button dismisses the dialog before acting: leave runs
 * the shared quit action, and download starts the ad's download.
 */
package app.speech.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.speech.ui.ActivityRouter;

/**
 * Asked on leaving a landing page whose app is not installed: download it, or leave.
 */
public class LandingBackDialog extends Dialog {

    public LandingBackDialog(Context context, AppDownloader downloader, SingleAdDetailResult detail) {
        super(context);
        // The content must be set before the findViewById calls below, or they return null and the
        // casts and setText calls throw.
        setContentView(R.layout.xlx_voice_dialog_mic_permission);
        ((android.widget.TextView) findViewById(R.id.xlx_voice_tv_title)).setText(detail.adName);
        ((android.widget.TextView) findViewById(R.id.xlx_voice_tv_content)).setText(detail.downloadTipsText);
        ((android.widget.TextView) findViewById(R.id.xlx_voice_tv_cancel)).setText(R.string.xlx_voice_leave);
        ((android.widget.TextView) findViewById(R.id.xlx_voice_tv_confirm)).setText(R.string.xlx_voice_download);
        // Leave runs ActivityRouter's shared quit, which finishes every tracked SDK page and
        // reports the ad closed to any listener that is set.
        findViewById(R.id.xlx_voice_tv_cancel).setOnClickListener(v -> {
            dismiss();
            ActivityRouter.ClickAction.listener.onAction();
        });
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> {
            dismiss();
            // The ad detail is passed with a fixed label naming this dialog's button as where the
            // click came from.
            downloader.startDownload(detail, "landing_back_download_click");
        });
    }
}
