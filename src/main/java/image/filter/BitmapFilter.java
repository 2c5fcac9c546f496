/*
 * Declares one operation that turns a bitmap into a bitmap.
 */
package image.filter;

import android.graphics.Bitmap;

public interface BitmapFilter {
    Bitmap apply(Bitmap bitmap);
}
