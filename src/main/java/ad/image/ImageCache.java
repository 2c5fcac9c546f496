/*
 * get tries the shared memory cache, then the disk file, and promotes a decoded file into memory;
 * put writes both.
 */
package ad.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Cache of one image URL: in memory for the process, on disk under the app's cache dir.
 */
public class ImageCache {
    /**
     * Shared by every instance; with sizeOf not overridden, LruCache counts entries, so it holds
     * 32 bitmaps whatever their byte size.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);

    public final String url;
    public final File file;

    public ImageCache(Context context, String url) {
        this.url = url;
        // Named by the URL's hash in hex (a hash of -1 gives "ffffffff"); a null URL still gets a
        // path, but get and put ignore it.
        this.file = new File(new File(context.getCacheDir(), "ad_image"), Integer.toHexString(String.valueOf(url).hashCode()));
    }

    public Bitmap get() {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = MEMORY.get(url);
        if (bitmap == null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                MEMORY.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public void put(Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        MEMORY.put(url, bitmap);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Removes a partly written file so a later get does not decode it.
            file.delete();
        }
    }
}
