/*
 * Receives a bitmap for a book at a given index and, unless it is null or recycled, makes a
 * mutable copy of it. The copy and this callback are then handed to a RetryClickListener that runs
 * on the UI thread; an empty result is ignored.
 */
package app.story.loader;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.info.BookInfo;
import novel.core.reader.common.image.BitmapListener;
import app.novel.sdk.ui.common.utils.AppUtils;

public class BitmapCallback implements BitmapListener {
    public final NovelCoreReaderManagerCallbackImpl impl;
    public final BookInfo book;
    public final int index;

    public BitmapCallback(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, BookInfo bookInfo, int index) {
        this.impl = novelCoreReaderManagerCallbackImpl;
        this.book = bookInfo;
        this.index = index;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Null and recycled bitmaps are dropped here, since Bitmap.copy throws on a recycled
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap copy;
            // getConfig() can return null for some bitmap formats, so ARGB_8888 is the fallback;
            // the copy is mutable in both branches.
            if (bitmap.getConfig() == null) {
                copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                copy = bitmap.copy(bitmap.getConfig(), true);
            }
            // The UI-thread task gets the copy, not the original, so its pixels stay independent
            // of the bitmap passed in.
            AppUtils.runOnUiThread(new RetryClickListener(this, copy));
        }
    }
}
