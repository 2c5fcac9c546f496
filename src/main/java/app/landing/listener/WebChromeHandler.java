/*
 * WebChromeClient for SpeechWebViewActivity. It confirms JavaScript alerts without showing them,
 * asks the user before granting microphone access, and shows the page title only when the activity
 * has no preset title.
 */
package app.landing.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * WebChromeClient处理器
 */
public class WebChromeHandler extends WebChromeClient {

    public final SpeechWebViewActivity activity;

    public WebChromeHandler(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is confirmed straight away and no dialog is shown; returning true tells the
        // WebView the alert is handled, so it shows nothing itself.
        result.confirm();
        return true;
    }

    /**
     * 有些页面会请求麦克风权限
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // PermissionRequest only exists from API 21, so on older devices the request is not
        // answered.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        String[] resources = request.getResources();
        for (String res : resources) {
            // Only an audio-capture resource opens the dialog. If a request contains only other
            // resources, it is neither granted nor denied.
            if (TextUtils.equals(res, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                // The dialog cannot be cancelled, so the user must choose either OK, which grants
                // audio capture only, or Cancel, which denies the whole request.
                new AlertDialog.Builder(activity)
                        .setMessage(request.getOrigin() + " 请求使用麦克风")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .show();
                // Returning here means a request that contains audio capture shows exactly one
                // dialog.
                return;
            }
        }
    }

    /**
     * 进度变化
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Page titles are ignored when they are empty or when the activity set its own
        // presetTitle.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(activity.presetTitle)) {
            activity.titleBar.setTitle(title);
        }
    }

}
