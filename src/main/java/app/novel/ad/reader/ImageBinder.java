/*
 * Loads an ad image into the container view and tints it by theme; the filter is cleared or set on
 * every bind, so a view reused across themes keeps no old tint.
 */
package app.novel.ad.reader;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * Binds an ad image by its URL; out of day mode the image is dimmed for the night theme.
 */
public final class ImageBinder {
    /**
     * Black at half alpha, drawn with SRC_ATOP so only the image's own pixels darken.
     */
    public static final int NIGHT_DIM = 0x80000000;

    private ImageBinder() {
    }

    /** An empty URL leaves the view as it is. */
    public static void bind(NovelContainerImageView view, String url, boolean dayMode) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(url);
        if (dayMode) {
            view.clearColorFilter();
        } else {
            view.setColorFilter(NIGHT_DIM, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
