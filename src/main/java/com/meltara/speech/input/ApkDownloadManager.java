/*
 * Downloads an APK over HTTP into a ".part" file beside its save path, renames it to the save path
 * when complete, then installs it through ApkInstaller. startDownload marks the path as
 * downloading, fetches on OkHttp's thread, and posts progress, removal of the mark and the finish
 * to the main looper. A path counts as downloaded when it is unmarked and a file is there.
 */
package com.meltara.speech.input;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import app.speech.ui.ApkInstaller;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APKs a web landing page asks for to their save paths (a file there is a finished download), tells
 * the page's callback of the progress on the main looper, and installs each finished APK.
 */
public class ApkDownloadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final DownloadHelper.DownloadCallback callback;
    private final Set<String> downloading = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public ApkDownloadManager(Context context, DownloadHelper.DownloadCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public boolean isDownloading(String savePath) {
        return downloading.contains(savePath);
    }

    public boolean isDownloaded(String savePath) {
        return !isDownloading(savePath) && new File(savePath).isFile();
    }

    public void startDownload(DownloadInfo info) {
        String savePath = info.getSavePath();
        // Marked before the request is queued, so isDownloading is true from here until the main
        // looper runs one of the three removals.
        downloading.add(savePath);
        callback.onDownloadStart();
        CLIENT.newCall(new Request.Builder().url(info.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> downloading.remove(savePath));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Writing to ".part" means a file appears at the save path only after the whole
                // body is written.
                File part = new File(savePath + ".part");
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    long total = answer.body().contentLength();
                    long read = 0;
                    int shown = -1;
                    try (InputStream in = answer.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // Whole percent read: 8192 bytes of a 20000-byte body give 819200 /
                            // 20000 = 40; with no length (contentLength -1) it stays 0.
                            int progress = total > 0 ? (int) (read * 100 / total) : 0;
                            // Posted only when the percent changes and below 100; shown starts at
                            // -1 so the first 0 is posted.
                            if (progress != shown && progress < 100) {
                                shown = progress;
                                main.post(() -> callback.onDownloadProgress(progress));
                            }
                        }
                    }
                    // renameTo returns false instead of throwing, so a failed move is turned into
                    // the IOException path.
                    if (!part.renameTo(new File(savePath))) {
                        throw new IOException("cannot keep " + savePath);
                    }
                } catch (IOException e) {
                    part.delete();
                    main.post(() -> downloading.remove(savePath));
                    return;
                }
                // The mark goes before onDownloadFinish and the install run, so isDownloaded is
                // already true inside them.
                main.post(() -> {
                    downloading.remove(savePath);
                    callback.onDownloadFinish();
                    ApkInstaller.install(context, savePath);
                });
            }
        });
    }
}
