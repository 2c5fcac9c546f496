/*
 * obtain returns one AppDownloader per ad id from a static map, so every page that shows the same
 * ad shares one download state and one file under cache/apk. startDownload picks among opening the
 * installed app, installing a cached APK, or downloading. The download streams into a .part file,
 * renames it into place, and posts progress, success or failure to the main looper. There,
 * listeners and callbacks hear of it, and the file events go to fileListener.
 */
package com.meltara.speech.input;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.api.Analytics;
import app.speech.ui.ApkInstaller;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an ad's app (one downloader per ad), tells its pages of the progress, and installs or opens the
 * app once it is there.
 */
public class AppDownloader {

    /**
     * The map is guarded only by obtain being synchronized; entries are never removed here, so a
     * downloader lives as long as the process.
     */
    private static final Map<String, AppDownloader> DOWNLOADERS = new HashMap<>();
    /**
     * One OkHttpClient is shared by all downloaders.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final String adId;
    public final String logId;
    public final String packageName;
    public final File apkFile;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a listener remove itself during a notification loop without a
     * ConcurrentModificationException.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Written on the main looper by fail and succeed, and by download on the calling thread; it
     * blocks a second download of the same ad while one runs.
     */
    private boolean downloading;

    AppDownloader(Context context, String adId, String logId, String packageName) {
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.logId = logId;
        this.packageName = packageName;
        // The APK path depends only on the ad id, so a finished file is found again by any later
        // downloader for that ad.
        this.apkFile = new File(new File(this.context.getCacheDir(), "apk"), adId + ".apk");
    }

    public static synchronized AppDownloader obtain(Context context, String adId, String logId, String packageName) {
        // Only the first call for an ad id builds a downloader; later calls get it back and their
        // logId and packageName are ignored.
        AppDownloader downloader = DOWNLOADERS.get(adId);
        if (downloader == null) {
            downloader = new AppDownloader(context, adId, logId, packageName);
            DOWNLOADERS.put(adId, downloader);
        }
        return downloader;
    }

    public void addListener(DownloadListener listener) {
        // Adding the same listener twice is ignored, so a page that re-registers is not notified
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void addDownloadCallback(DownloadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeDownloadCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * True whenever the final file exists; a partial download stays in the .part file and does not
     * count.
     */
    public boolean isDownloaded() {
        return apkFile.isFile();
    }

    public boolean isInstalled() {
        // Without a package name the app cannot be looked up, so it counts as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the not-installed case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app when installed, installs a finished download, or starts downloading the ad's app. */
    public void startDownload(SingleAdDetailResult detail, String eventCode) {
        Analytics.track(eventCode);
        // The tag is recorded on every call, whichever branch runs below.
        tagId = detail.tagId;
        if (isInstalled()) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // An installed app with no launcher entry has no launch intent, and then nothing
            // happens.
            if (launch != null) {
                // NEW_TASK is required because the application context starts the activity from
                // outside any task.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if (isDownloaded()) {
            install();
        } else if (!downloading) {
            download(detail.downloadUrl);
        }
    }

    public void install() {
        try {
            ApkInstaller.install(context, apkFile.getPath());
        } catch (RuntimeException e) {
            fail(e.toString());
        }
    }

    private void download(String url) {
        Request request;
        try {
            // OkHttp rejects a URL it cannot parse with a RuntimeException; that is reported
            // through fail, and downloading is never set.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            fail("bad download url: " + url);
            return;
        }
        // The flag is set and the callbacks are told of the start before the request is queued, so
        // they hear onDownloadStart before any progress.
        downloading = true;
        for (DownloadCallback callback : callbacks) {
            callback.onDownloadStart();
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(apkFile.getPath() + ".part");
                // Closing the body in try-with-resources frees the connection on every path,
                // including the HTTP error thrown just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates the cache/apk folder the first time; the .part file lives in that
                    // same folder, so the rename below stays within one directory.
                    part.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Long arithmetic avoids overflow: 50,000,000 of 200,000,000 bytes
                            // gives 25. An unknown length (-1) keeps the value at 0.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posts only when the percent changes, so a download sends at most
                            // about a hundred progress updates to the main looper.
                            if (progress != shown) {
                                shown = progress;
                                main.post(() -> progress(progress));
                            }
                        }
                    }
                    // renameTo returns false instead of throwing, so the failure is turned into an
                    // IOException to reach the shared cleanup.
                    if (!part.renameTo(apkFile)) {
                        throw new IOException("cannot keep " + apkFile);
                    }
                    // Success is posted only after the final file is in place, so isDownloaded is
                    // already true when listeners hear of it.
                    main.post(AppDownloader.this::succeed);
                } catch (IOException e) {
                    // The partial file is deleted so a failed attempt leaves nothing that a later
                    // attempt could mistake for a download.
                    part.delete();
                    main.post(() -> fail(e.toString()));
                }
            }
        });
    }

    private void progress(int progress) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadProgress(progress);
        }
        // File progress goes to fileListener after the page listeners, with the same percent.
        fileListener.onProgress(progress);
    }

    private void succeed() {
        // Clearing the flag first lets a page that reacts to the reset start the next action right
        // away.
        downloading = false;
        for (DownloadListener listener : listeners) {
            listener.resetDownloadButton();
        }
        // The finished file's path goes to fileListener after the buttons are reset.
        fileListener.onComplete(apkFile.getPath());
    }

    /**
     * Every failure ends here on the main looper: the flag is cleared, each listener gets the
     * error and then a reset, and each callback gets onDownloadFailed.
     */
    private void fail(String error) {
        downloading = false;
        for (DownloadListener listener : listeners) {
            listener.onDownloadError(error);
            listener.resetDownloadButton();
        }
        for (DownloadCallback callback : callbacks) {
            callback.onDownloadFailed();
        }
    }

    /** A page's download button. */
    public interface DownloadListener {

        void resetDownloadButton();

        void onDownloadProgress(int progress);

        void onVideoFinish();

        void onDownloadError(String error);
    }

    /** A page that follows the download's steps. */
    public interface DownloadCallback {

        void onDownloadStart();

        void onDownloadProgress(int progress);

        void onDownloadSuccess(String path);

        void onDownloadFailed();
    }

    /** The ad's tag (of the ad whose download was started). */
    public String tagId;
    /** MD5 of the downloaded file, once it is there. */
    public String fileMd5;
    /** Run in place of the install when a download ends, where set. */
    public Runnable completeAction;
    /** Hears the file's download: reports its end, then installs and tells the pages. */
    private final FileDownloader.DownloadListener fileListener = new app.speech.ui.DownloadCallback(this);
}
