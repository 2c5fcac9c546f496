// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): its image binder, handing on to the program's own image loader (cache, then download).
package sjm.xuitls;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;

import ad.image.ImageLoader;
import sjm.xuitls.common.Callback;

public class ImageManager {

    ImageManager() {
    }

    /** Shows the image at url in view once it is loaded; a failed or empty url leaves the view as it is. */
    public void bind(ImageView view, String url) {
        new ImageLoader(view.getContext(), url).loadImage(bitmap -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** As bind, then the callback hears the shown drawable, or an error when the url gave no image; then onFinished. */
    public void bind(ImageView view, String url, Callback.CommonCallback<? super Drawable> callback) {
        new ImageLoader(view.getContext(), url).loadImage(bitmap -> {
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                view.setImageDrawable(drawable);
                callback.onSuccess(drawable);
            } else {
                callback.onError(new IOException("no image at " + url), false);
            }
            callback.onFinished();
        });
    }
}
