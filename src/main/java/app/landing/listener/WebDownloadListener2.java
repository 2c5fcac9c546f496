/*
 * WebView download handler on the web location page, which maps each URL to a fixed APK path. For
 * that path it either reports a download in progress, installs a finished file, or starts a new
 * download. A new download carries the ad's name, content, log id and tag id.
 */
package app.landing.listener;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.input.ApkDownloadManager;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import app.speech.ui.ApkInstaller;
import app.speech.ui.HashUtils;
import app.speech.ui.ToastUtils;

import java.io.File;

// 落地页里的应用下载监听
public class WebDownloadListener2 implements DownloadListener {

    public final SpeechWebLocationActivity activity;
    public final ApkDownloadManager downloadManager;

    public WebDownloadListener2(SpeechWebLocationActivity activity, ApkDownloadManager downloadManager) {
        this.activity = activity;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The same URL always hashes to the same file name in the app's external Downloads folder,
        // which lets repeat clicks find an earlier download.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + HashUtils.digest(url) + ".apk";

        File file = new File(savePath);
        // A file that exists but is neither downloading nor downloaded is handled like a missing
        // one and falls through to a fresh download.
        if (file.exists()) {
            if (downloadManager.isDownloading(savePath)) {
                ToastUtils.showToast("正在下载中...");
                return;
            }
            if (downloadManager.isDownloaded(savePath)) {
                ApkInstaller.install(activity, savePath);
                return;
            }
        }
        // The page is marked as having started a download before the info is built and passed to
        // the downloader.
        SpeechWebLocationActivity.setDownloadStarted(activity, true);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloadInfo.setTitle(activity.adInfo.adName);
        downloadInfo.setDescription(activity.adInfo.adContent);
        downloadInfo.setLogId(activity.adInfo.logId);
        downloadInfo.setTagId(activity.adInfo.tagId);

        activity.downloader.startDownload(downloadInfo);
        ToastUtils.showToastIf("开始下载...", false);
    }
}
