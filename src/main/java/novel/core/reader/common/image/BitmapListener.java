/*
 * Callback of an image load: onEmpty when no bitmap came, else onBitmapReady with it.
 */
package novel.core.reader.common.image;

import android.graphics.Bitmap;

/** Hears an image load: the bitmap, or that there was none. */
public interface BitmapListener {
    void onEmpty();

    void onBitmapReady(Bitmap bitmap);
}
