/*
 * Wraps Glide behind one shared instance and ties every load to the application context rather
 * than the caller's, so a request does not follow an activity's or fragment's lifecycle.
 */
package app.speech.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an image view, through Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /** As loadImage, showing the placeholder while loading and when the picture can't be had. */
    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder and error image, so a failed load looks the same
        // as one still loading.
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
