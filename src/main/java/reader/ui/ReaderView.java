/*
 * Lays a chapter out into PageItems, draws each page's text into a bitmap, and shows the current
 * page's bitmap. openChapter builds the items and posts them to the main thread in a
 * PageListUpdater, and onPagesUpdated then queues every list position on the loader thread.
 * loadPage draws off the main thread and posts the result back, and BitmapReadyCallback gets the
 * result only if the page is still in the list. The page list, the bitmap cache and the status map
 * are shared with other classes through static accessors, and both maps stay null until they are
 * set from outside.
 */
package reader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import app.reader.core.ChapterLoadListener;
import app.reader.core.PageRenderer;
import app.reader.menu.ResourceUtils;
import app.reader.shift.PageCursor;
import app.reader.shift.PageItem;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import reader.platform.cache.CacheStatus;

/**
 * The reader's scrolling (shift mode) view: the page list of the loaded book, each page drawn into a
 * bitmap on its loader thread and handed back on the main thread, and the page being read drawn.
 */
public class ReaderView extends View {
    /** Page bitmaps drawn and not yet handed back. */
    public static final AtomicInteger pendingLoads = new AtomicInteger();

    /**
     * Set from outside; notifyDataSetChanged does nothing while this or its adapter is null.
     */
    public ShiftViewController shiftController;
    /**
     * Final and private to the view, so getLock gives every caller the same object for the view's
     * whole life.
     */
    private final Object lock = new Object();
    /**
     * A raw list of PageItem that setPageList replaces whole; copy-on-write lets readers on other
     * threads take size and items while it changes.
     */
    private CopyOnWriteArrayList pages = new CopyOnWriteArrayList();
    private final Map<String, Integer> pageIndexMap = new HashMap<>();
    /**
     * Both maps are keyed by a page's cursor and stay null until setBitmapCache and setStatusMap
     * run; onDraw and canLoad treat null as empty.
     */
    private Map<PageCursor, Bitmap> bitmapCache;
    private Map<PageCursor, CacheStatus> statusMap;
    /**
     * The page onDraw shows; openChapter sets it to the first laid-out page only when none is set
     * yet.
     */
    private PageItem currentPage;
    private long heartbeat;
    /**
     * A finished Thread cannot be started again, so onAttachedToWindow replaces it on reattach.
     */
    private PageLoaderThread loader = new PageLoaderThread(this);
    /**
     * Every drawn page and every new list is handed back through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReaderView(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
        // the lite reader's text size (18sp)
        textPaint.setTextSize(18f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach this starts the thread built with the view. A later attach comes
        // after onDetachedFromWindow shut that thread down, so a new thread is made and every
        // position of the current list is queued again.
        if (loader.getState() == Thread.State.NEW) {
            loader.start();
        } else {
            loader = new PageLoaderThread(this);
            loader.start();
            onPagesUpdated(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Shuts the loader down before the superclass detaches; the next attach makes a new one.
        loader.shutdown();
        super.onDetachedFromWindow();
    }

    /** Lays that chapter of the loaded book out into the page list; its pages are then drawn. */
    public void openChapter(int chapterIndex) {
        PageRenderer.getInstance().layoutChapter(TextPageView.createPageConfig(new Canvas(), getContext()), chapterIndex, new ChapterLoadListener() {
            @Override
            public void onLoadError(String message) {
            }

            @Override
            public void onLoadSuccess(List<ReaderPage> pageList) {
                // Converts each laid-out page into a PageItem in a new list; the view's own list
                // is not touched here.
                CopyOnWriteArrayList<PageItem> items = new CopyOnWriteArrayList<>();
                for (ReaderPage page : pageList) {
                    PageItem item = new PageItem();
                    item.chapterId = page.chapterIndex;
                    item.pageIndex = page.pageIndex;
                    item.text = page.text;
                    // Relies on page indexes running from 0 to size-1 within the chapter; with 5
                    // pages, only pageIndex 4 is marked last.
                    item.lastInChapter = page.pageIndex == pageList.size() - 1;
                    item.cursor.copyFrom(ReaderPosition.formatOffset(page.chapterIndex, 0, 0));
                    items.add(item);
                }
                // Only the first chapter opened sets the shown page; later chapters and an empty
                // page list leave currentPage as it is.
                if (currentPage == null && !items.isEmpty()) {
                    currentPage = items.get(0);
                }
                // The items reach the main thread through a PageListUpdater, and currentPage was
                // set above before this post.
                mainHandler.post(new PageListUpdater(ReaderView.this, items, false));
            }
        });
    }

    /** Whether the item at that place of the list is there and not drawn yet. */
    public boolean canLoad(int pageId) {
        // An out-of-range id counts as absent and does not throw, because the list can be swapped
        // between queueing a task and running it. A present item loads unless the status map marks
        // its cursor ready; with no status map, every present item loads.
        Object item = pageId >= 0 && pageId < pages.size() ? pages.get(pageId) : null;
        return item != null && (statusMap == null || statusMap.get(((PageItem) item).cursor) != CacheStatus.ready);
    }

    /** Draws the item at that place of the list, whole from its start (offset), and hands the bitmap back on the main thread. */
    public void loadPage(int pageId, String offset) {
        // Skips bad ids and a view that has not been measured, because createBitmap throws for a
        // zero width or height.
        if (pageId < 0 || pageId >= pages.size() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        final PageItem page = (PageItem) pages.get(pageId);
        // One full-view bitmap per page at 4 bytes a pixel, so a 1080x1920 view costs about 8.3
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // A page with no text comes out plain white.
        if (page.text != null) {
            // The first baseline sits one text size down so the first line's ascent stays on the
            // bitmap, and each later line moves down 1.5 text sizes; at a 54px size the baselines
            // are 54, 135 and 216.
            float y = textPaint.getTextSize();
            for (String line : page.text.split("\n")) {
                canvas.drawText(line, 0, y, textPaint);
                y += textPaint.getTextSize() * 1.5f;
            }
        }
        // Counted before the hand-back is posted, so a non-zero count includes pages still waiting
        // on the main handler.
        pendingLoads.incrementAndGet();
        final LoadCallback callback = new BitmapReadyCallback(this, page, bitmap);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // a page that left the list meanwhile is not stored
                if (pages.contains(page)) {
                    callback.onLoaded();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until there is a current page, a cache, and a cached bitmap for that
        // page's cursor.
        Bitmap bitmap = currentPage == null || bitmapCache == null ? null : bitmapCache.get(currentPage.cursor);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void refreshView() {
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        // Goes through the controller's list adapter; with no controller or no adapter the call
        // does nothing.
        if (shiftController != null && shiftController.adapter != null) {
            shiftController.adapter.notifyDataSetChanged();
        }
    }

    public static ReaderPosition getPosition() {
        return ResourceUtils.getLayoutModel();
    }

    public static Object getLock(ReaderView view) {
        return view.lock;
    }

    /**
     * Returns the live list, not a copy, so the view sees any change a caller makes.
     */
    public static CopyOnWriteArrayList getPages(ReaderView view) {
        return view.pages;
    }

    /**
     * Tasks already queued keep their positions, which canLoad and loadPage check against whatever
     * list is current when they run.
     */
    public static void setPageList(ReaderView view, CopyOnWriteArrayList list) {
        view.pages = list;
    }

    public static Map<String, Integer> getPageIndexMap(ReaderView view) {
        return view.pageIndexMap;
    }

    /** Whether the book's thanks page follows that page: the last page of the book's last chapter. */
    public static boolean needsTailPage(ReaderView view, PageItem last) {
        // Needs a Ready page that ends its chapter, in the directory's last chapter; with 12
        // chapters, only chapterId 11 qualifies, and no directory means no tail page.
        ChapterCollection directory = ResourceUtils.getDirectory();
        return last.kind == PageState.Ready && last.isLastInChapter() && directory != null
                && last.chapterId == directory.chapters.size() - 1;
    }

    public static Map<PageCursor, Bitmap> getBitmapCache(ReaderView view) {
        return view.bitmapCache;
    }

    public static void setBitmapCache(ReaderView view, Map<PageCursor, Bitmap> cache) {
        view.bitmapCache = cache;
    }

    public static Map<PageCursor, CacheStatus> getStatusMap(ReaderView view) {
        return view.statusMap;
    }

    public static void setStatusMap(ReaderView view, Map<PageCursor, CacheStatus> map) {
        view.statusMap = map;
    }

    /**
     * Width and height are 0 before layout, which loadPage treats as nothing to draw.
     */
    public static int getViewWidth(ReaderView view) {
        return view.getWidth();
    }

    public static int getViewHeight(ReaderView view) {
        return view.getHeight();
    }

    public static ShiftViewController getShiftController(ReaderView view) {
        return view.shiftController;
    }

    /**
     * Both this and getCurrentPageIndex return -1 while no page is current.
     */
    public static int getCurrentChapterIndex(ReaderView view) {
        return view.currentPage == null ? -1 : view.currentPage.chapterId;
    }

    public static int getCurrentPageIndex(ReaderView view) {
        return view.currentPage == null ? -1 : view.currentPage.pageIndex;
    }

    /**
     * Does not redraw; a caller who wants the new page shown also calls refreshView.
     */
    public static void setCurrentPage(ReaderView view, PageItem page) {
        view.currentPage = page;
    }

    /** The new list is in: its pages not drawn yet go to the loader thread. */
    public static void onPagesUpdated(ReaderView view) {
        // Queues one task per current position; an empty list queues nothing.
        for (int i = 0; i < view.pages.size(); i++) {
            view.loader.enqueue(new PageTask(view, i));
        }
    }

    public static void setHeartbeat(ReaderView view, long time) {
        view.heartbeat = time;
    }
}
