// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): its image binder, handing on to the program's own image loader (cache, then download).
package sjm.xuitls;

import android.widget.ImageView;

import ad.image.ImageLoader;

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
}
