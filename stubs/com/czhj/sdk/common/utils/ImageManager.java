// Stand-in for the Sigmob common library's image loader (part of an ad service SDK): fetches and decodes an image on a worker thread, answering on the main looper.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class ImageManager {
    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    private static final ImageManager INSTANCE = new ImageManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageManager with(Context context) {
        return INSTANCE;
    }

    public void getBitmap(String url, BitmapLoadedListener listener) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null) {
                    listener.onBitmapLoaded(loaded);
                } else {
                    listener.onBitmapLoadFailed();
                }
            });
        }).start();
    }
}
