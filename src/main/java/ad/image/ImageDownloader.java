/*
 * run opens the URL, decodes the bitmap straight from the stream and reports through the callback
 * on the downloader's own thread, so callbacks arrive off the main thread once start() is called.
 */
package ad.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one image on its own thread and reports the decoded bitmap or the failure.
 */
public class ImageDownloader extends Thread {
    public final String url;
    public final ImageDownloadCallback callback;

    public ImageDownloader(String url, ImageDownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            URLConnection connection = new URL(url).openConnection();
            // Each limit is ten seconds; the read limit applies to each blocking read, not to the
            // whole download.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                // decodeStream returns null for data that is not an image; throwing here sends
                // that case down the same failure path as network errors.
                throw new IOException("not an image: " + url);
            }
            callback.onSuccess(bitmap);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    public interface ImageDownloadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }
}
