/*
 * Caches typefaces by path under the class lock, so concurrent callers share one load per path.
 * Only successful loads are cached: a RuntimeException from either Typeface factory gives null and
 * is not remembered, so the next call tries again.
 */
package shared.core.base.modules.theme.basic.drawing.glyph.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

/** Loads each typeface once by its path: a file when one is there, else an asset; null when neither loads. */
public final class FontCache {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    private FontCache() {
    }

    public static synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = new File(path).isFile() ? Typeface.createFromFile(path)
                        : Typeface.createFromAsset(context.getAssets(), path);
                cache.put(path, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
