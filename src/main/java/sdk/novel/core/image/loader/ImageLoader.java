/*
 * Runs each download on one shared background thread, then hands the bitmap to the main thread,
 * which sets it on the view and tells the listener. Requests are served one at a time in order; a
 * failed fetch logs and ends quietly, leaving the view untouched.
 */
package sdk.novel.core.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.novel.core.reader.business.NovelLogger;

/**
 * Loads a picture from its URL into an image view; a picture that cannot be had leaves the view's
 * own placeholder.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public interface OnLoadListener {
        void onLoad(Bitmap bitmap);
    }

    /**
     * A single daemon thread queues loads in order and never keeps the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "novel-image");
        t.setDaemon(true);
        return t;
    });
    /**
     * Views may be touched only on the main thread, so results come back through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void getPreFetchBitmap(String url, ImageView view, OnLoadListener listener) {
        executor.execute(() -> {
            Bitmap bitmap = fetch(url);
            // Null covers both a network error and data that BitmapFactory cannot decode; in
            // either case the view and the listener are skipped.
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                view.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onLoad(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Five-second connect and read limits stop a stalled server from holding the only
            // worker thread and blocking every later load.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // The stream is closed and the connection disconnected whether decoding succeeds or
            // fails.
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including one from a malformed url, is logged and becomes null, so
            // callers never see it.
            NovelLogger.error("image " + url + ": " + e);
            return null;
        }
    }
}
