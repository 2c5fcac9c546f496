// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): loads an image URL on a worker thread into an ImageView.
package sjm.xuitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sjm.xuitls.common.Callback;

public class ImageManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void bind(ImageView view, String url) {
        bind(view, url, null);
    }

    /** The picture is set and the callback answered on the main looper; a bad URL or data is an error. */
    public void bind(final ImageView view, final String url, final Callback.CommonCallback<? super Drawable> callback) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    error = new IOException("not an image: " + url);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final Throwable failure = error;
            main.post(() -> {
                if (failure == null) {
                    Drawable drawable = new BitmapDrawable(view.getResources(), result);
                    view.setImageDrawable(drawable);
                    if (callback != null) {
                        callback.onSuccess(drawable);
                    }
                } else if (callback != null) {
                    callback.onError(failure, false);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            });
        });
    }
}
