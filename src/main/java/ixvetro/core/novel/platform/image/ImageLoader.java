/*
 * One shared loader that sets an optional placeholder resource on a NovelContainerImageView and
 * then hands the view the image URI as a string.
 */
package ixvetro.core.novel.platform.image;

import android.net.Uri;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** Loads an image by URI into a view, showing the default image until it arrives. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Uri uri, NovelContainerImageView view, int defaultImageId) {
        // 0 means no placeholder, so the view keeps what it already showed.
        if (defaultImageId != 0) {
            view.setImageResource(defaultImageId);
        }
        view.setImageURI(uri.toString());
    }
}
