/*
 * Relays download events for the web location screen's ad to the web page. Each progress step and
 * the finish are sent as a download_result callback carrying the ad name, package name and
 * percent, and the install result is passed on to JavaScript. On finish, an ad with advertType "3"
 * and backOnDownloaded set also unwinds the web history and hides the landing view.
 */
package app.landing.listener;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import com.meltara.speech.input.DownloadHelper;

public class WebDownloadListener implements DownloadHelper.DownloadCallback {

    public final SpeechWebLocationActivity activity;

    public WebDownloadListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadProgress(int progress) {
        SingleAdDetailResult adData = activity.adDetail;
        // The progress is sent as text with the finished flag false; for example, 42 becomes "42".
        WebDownloadInfoBean downloadInfoBean = new WebDownloadInfoBean(
                adData.adName,
                adData.packageName,
                String.valueOf(progress),
                false
        );
        SpeechWebLocationActivity.callbackToWeb(activity, "download_result", downloadInfoBean);
    }

    @Override
    public void onDownloadFinish() {
        SingleAdDetailResult adData = activity.adDetail;
        // The finish event reports "100" with the finished flag true, whatever the last progress
        // value was.
        WebDownloadInfoBean infoBean = new WebDownloadInfoBean(
                adData.adName,
                adData.packageName,
                "100",
                true
        );
        SpeechWebLocationActivity.callbackToWeb(activity, "download_result", infoBean);
        // Both conditions have to hold; any other ad type, or the flag being unset, leaves the
        // page where it is.
        if (TextUtils.equals(activity.adDetail.advertType, "3") && activity.backOnDownloaded) {
            // Steps back one entry at a time until no history remains, which leaves the first page
            // that was loaded.
            while (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }
            SpeechWebLocationActivity.showLandingView(activity, false);
        }
    }

    @Override
    public void onInstallResult(String packageName) {
        // The package name is wrapped in quotes so it reaches the JavaScript call as a string
        // literal; for example, app.demo becomes "app.demo".
        activity.invokeJs("install_result", String.format("\"%s\"", packageName));
    }

}
