/*
 * Bridges FileDownloader events to an AppDownloader. Progress goes to every registered
 * AppDownloader.DownloadCallback. On completion the class reports to the server and analytics,
 * records a file hash, runs the completion step and then notifies the same callbacks of success.
 */
package app.speech.ui;

import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.input.FileDownloader;

import app.net.callback.SimpleHttpCallback;
import app.net.api.ApiClient;
import app.net.api.Analytics;

import java.io.File;
import java.util.Collections;

/**
 * 下载回调
 */
public class DownloadCallback implements FileDownloader.DownloadListener {

    public final AppDownloader adInfo;

    public DownloadCallback(AppDownloader adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onProgress(int progress) {
        for (AppDownloader.DownloadCallback listener : adInfo.callbacks) {
            listener.onDownloadProgress(progress);
        }
    }

    @Override
    public void onComplete(String filePath) {
        ApiClient.SingletonHolder.INSTANCE
                .reportDownloadComplete(adInfo.logId, adInfo.adId, adInfo.tagId, adInfo.packageName)
                .enqueue(new SimpleHttpCallback<>());

        // 上报下载完成事件
        Analytics.trackAdEvent(
                adInfo.logId,
                "download_complete_monitor",
                Collections.singletonMap("pkage", adInfo.packageName));

        // A hashing failure leaves fileMd5 null rather than stopping the completion flow.
        String md5;
        try {
            md5 = FileHashUtils.getFileHash(new File(filePath));
        } catch (Exception e) {
            md5 = null;
        }
        // Stored before completeAction or install runs, so the hash is already on adInfo when
        // either starts.
        adInfo.fileMd5 = md5;

        // A non-null completeAction replaces the default install. Listeners hear of success only
        // after either one has returned.
        if (adInfo.completeAction != null) {
            adInfo.completeAction.run();
        } else {
            adInfo.install();
        }
        for (AppDownloader.DownloadCallback listener : adInfo.callbacks) {
            listener.onDownloadSuccess(filePath);
        }
    }
}
