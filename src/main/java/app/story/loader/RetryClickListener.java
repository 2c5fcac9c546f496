/*
 * Carries a cover bitmap back to the callback's owner; run calls showVoiceNotification with the
 * callback's book and index plus this bitmap, and does nothing else.
 */
package app.story.loader;

import android.graphics.Bitmap;

/** On the main thread: the book's voice notification shows again, with the loaded cover as its poster. */
public class RetryClickListener implements Runnable {
    public final BitmapCallback callback;
    public final Bitmap bitmap;

    public RetryClickListener(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.impl.showVoiceNotification(callback.book, callback.index, bitmap);
    }
}
