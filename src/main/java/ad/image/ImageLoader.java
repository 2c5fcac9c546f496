/*
 * Loads one bitmap for a fixed URL, reading the cache first and downloading only on a miss. A
 * cache hit reaches the callback at once on the caller's thread. A download instead posts its
 * result through the main-looper handler, which passes it to the callback stored by loadImage.
 * Successful downloads are also saved to the cache.
 */
package ad.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ads.sdk.ad.util.Logger;

/**
 * 图片加载器，优先读取缓存，缓存没有时从网络下载，
 * <br>加载图片调用 {@link #loadImage(ImageCallback)}
 */
public class ImageLoader {
    public final int retryCount = 1;
    public String url;
    public ImageCache imageCache;
    public ImageCallback callback;

    public ImageLoader(Context context, String url) {
        this.url = url;
        imageCache = new ImageCache(context, url);
    }

    public void loadImage(final ImageCallback callback) {
        this.callback = callback;
        // An empty or null URL returns null at once, before any cache read or network access.
        if (TextUtils.isEmpty(url)) {
            callback.onImageLoaded(null);
            return;
        }
        Bitmap bitmap = imageCache.get();
        if (bitmap != null) {
            callback.onImageLoaded(bitmap);
        } else {
            // The downloader reports back through downloadCallback, not straight to the caller's
            // callback.
            ImageDownloader loader = new ImageDownloader(url, downloadCallback);
            loader.start();
        }
    }

    // 下载结果通过主线程 handler 回调
    public ImageDownloader.ImageDownloadCallback downloadCallback = new ImageDownloader.ImageDownloadCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
            // The message goes to the main thread before the bitmap is cached, so the callback may
            // run before put finishes.
            Message msg = handler.obtainMessage(1, bitmap);
            handler.sendMessage(msg);
            imageCache.put(bitmap);
        }

        @Override
        public void onFailure(Exception e) {
            // A failure also sends message 1, so the callback receives null instead of never
            // firing.
            handler.sendMessage(handler.obtainMessage(1, null));
            Logger.e("SAMPLE_AD_SDK", "get image from network failed!");
        }
    };

    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                callback.onImageLoaded((Bitmap) msg.obj);
            }
        }
    };

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }


}
