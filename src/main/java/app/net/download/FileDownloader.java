/*
 * Streams a URL to disk on a new worker thread for each start call and reports every stage to the
 * callback through a handler on the main looper, so callbacks always run on the main thread in the
 * order they were posted. Bytes go to savePath plus ".tmp" first, and that file is renamed onto
 * savePath only after the whole body has been read, so the target path never holds a half-written
 * body. Any exception, including a status of 400 or more, ends in one onFailure, and a run that
 * reaches onSuccess sends no onFailure.
 */
package app.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sjm.xuitls.ex.HttpException;

/**
 * Downloads a URL into a file on a worker thread (into a ".tmp" file, renamed when complete),
 * telling the callback on the main looper: start, progress, then success or failure.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onStart();

        void onProgress(long current, long total, boolean isDownloading);

        void onSuccess(File file);

        void onFailure(HttpException error, String msg);
    }

    public final String url;
    public final String savePath;
    public final DownloadCallback callback;
    /**
     * Every callback is posted through this handler, so a callback can touch views directly.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileDownloader(String url, String savePath, DownloadCallback callback) {
        this.url = url;
        this.savePath = savePath;
        this.callback = callback;
    }

    /**
     * onStart is posted before the worker starts, and every later callback goes through the same
     * handler queue, so onStart is always delivered first.
     */
    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch can put the status into a wrapped
                // HttpException; it stays 0 when the failure comes before any response.
                int code = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    code = connection.getResponseCode();
                    if (code >= 400) {
                        throw new HttpException(code, connection.getResponseMessage());
                    }
                    // getContentLength gives -1 when the server sends no length, and that -1
                    // reaches every onProgress as total.
                    final long total = connection.getContentLength();
                    File target = new File(savePath);
                    File parent = target.getParentFile();
                    // A bare file name has a null parent, and then no directory is created.
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    File partial = new File(savePath + ".tmp");
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(partial);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Each chunk gets its own final copy because the posted runnable reads it
                        // later, after current has moved on; after chunks of 8192 and 500 bytes
                        // the callbacks see 8192, then 8692.
                        final long done = current;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(done, total, true);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    // renameTo returns false instead of throwing, so the failure becomes an
                    // IOException that reaches onFailure with the path in its message.
                    if (!partial.renameTo(target)) {
                        throw new java.io.IOException("cannot write " + savePath);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                        }
                    });
                } catch (final Exception e) {
                    // An HttpException thrown for a bad status passes through unchanged; any other
                    // exception is wrapped with the status seen so far, which is 0 if none
                    // arrived.
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(code, e.toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(error, e.toString());
                        }
                    });
                }
            }
        }).start();
    }
}
