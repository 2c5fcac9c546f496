/*
 * Handles the end of a page render by storing the bitmap in the owning ReaderView's per-cursor
 * caches and then triggering a redraw. onLoaded creates the bitmap cache and status map on first
 * use and crops a bitmap taller than the computed page height. It then marks the page ready, logs
 * ready pages, notifies the shift controller and refreshes the view. Any throwable is printed and
 * swallowed, so a failure part way leaves the later steps undone. onCancel passes the cancellation
 * to the view's shift controller when one exists.
 */
package reader.ui;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.menu.ResourceUtils;
import app.reader.shift.PageItem;
import content.model.page.data.state.PageState;
import reader.platform.cache.CacheStatus;
import reader.stats.StatLogger;

public class BitmapReadyCallback implements LoadCallback {
    public final ReaderView owner;
    public final PageItem page;
    public final Bitmap bitmap;
    public BitmapReadyCallback(ReaderView owner, PageItem page, Bitmap bitmap) {
        this.owner = owner;
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void onLoaded() {
        try {
            // The counter drops first, so the load counts as finished even if a later step throws.
            ReaderView.pendingLoads.decrementAndGet();
            // Both maps are created here on first use, so no earlier setup is needed before the
            // first load finishes.
            if (ReaderView.getBitmapCache(owner) == null) {
                ReaderView.setBitmapCache(owner,new ConcurrentHashMap<>());
            }
            if (ReaderView.getStatusMap(owner) == null) {
                ReaderView.setStatusMap(owner,new ConcurrentHashMap<>());
            }
            // A page height of 0 or less, or one not below the bitmap height, caches the bitmap
            // unchanged. Example: page height 1800 with a 1080x2000 bitmap and view width 1080
            // gives a 1080x1800 crop from the top left.
            final int pageHeight = ResourceUtils.computePageHeight(page, ReaderView.getViewHeight(owner));
            // A bitmap taller than the page is cropped to the page height at view width; the crop
            // width is limited to the bitmap width.
            if (pageHeight > 0 && pageHeight < bitmap.getHeight()) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, Math.min(ReaderView.getViewWidth(owner), bitmap.getWidth()), pageHeight);
                ReaderView.getBitmapCache(owner).put(page.cursor, cropped);
            } else {
                ReaderView.getBitmapCache(owner).put(page.cursor, bitmap);
            }
            // The status is written only after the bitmap entry, so it is not set to ready before
            // the cache holds a bitmap for this cursor.
            ReaderView.getStatusMap(owner).put(page.cursor, CacheStatus.ready);
            if (page.kind == PageState.Ready) {
                StatLogger.logEvent("listview", "ready");
                StatLogger.logItem(page.chapterId);
            }
            if (ReaderView.getShiftController(owner) != null) {
                ReaderView.getShiftController(owner).onContentReady();
            }
            // Redraw comes last, after the cache, the status and the controller are all updated.
            owner.refreshView();
        } catch (Throwable cause) {
            cause.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        final ShiftViewController controller = owner.shiftController;
        if (controller != null) {
            controller.cancel();
        }
    }
}
