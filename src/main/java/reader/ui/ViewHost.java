package reader.ui;

import android.graphics.Bitmap;

/** The view a page animation draws for: its size and the bitmaps of the page shown and the page coming in. */
public interface ViewHost {
    int getWidth();

    int getHeight();

    Bitmap getCurrentPageBitmap();

    Bitmap getNextPageBitmap();
}
