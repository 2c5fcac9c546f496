/*
 * Shows the book as a RecyclerView of pages, with a progress spinner and a tip line over it. Every
 * load goes through loadChapter. A chapter the repository's model marks READY is laid out by
 * PageRenderer on the main thread. Any other chapter is fetched with requesting set until the
 * request is reported finished, and its result is posted back to the main thread through
 * ChapterLoadCallback. Helper listener classes drive the view through static accessors, which
 * expose the adapter, the list, the loading flags and the touch-tracking fields kept here.
 * onLoadListener holds one waiter for the next load to end.
 */
package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import app.reader.callback.ResultCallback;
import app.reader.core.ChapterLoadListener;
import app.reader.core.PageRenderer;
import app.reader.chapter.ReaderPosition;
import app.reader.listener.ChapterLoadCallback;
import app.reader.listener.ChapterLoadForwarder;
import app.reader.listener.ErrorPageRetryHandler;
import app.reader.listener.ReaderTouchListener;
import app.reader.data.PageLoadRequest;
import app.reader.rcv.ReaderLayoutListener;
import app.reader.rcv.tip.ErrorTipView;
import app.reader.listener.ErrorViewTask;
import app.story.loader.AppSettings;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.rcv.LiteReaderRcvAdapter;
import app.reader.rcv.LoadAction;
import app.reader.rcv.LoadMoreHandler;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;
import reader.model.BookItem;
import reader.preload.PreloadTask;
import reader.platform.content.ChapterState;
import sdk.reader.core.module.page.common.MainThreadScheduler;

/**
 * The lite reader's page list: the book's chapters as one vertical list of pages, loading the next
 * chapter at the bottom and the previous one at the top. A chapter whose text is loaded is laid out
 * at once; another is fetched through ReaderBookRepository.
 */
public class LiteReaderView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LiteReaderRcvAdapter adapter = new LiteReaderRcvAdapter();
    private final ProgressBar loadingView;
    private boolean loadingTop;
    /**
     * Loading flags for the two ends, set and read through the static accessors; this class never
     * sets them itself.
     */
    private boolean loadingBottom;
    /**
     * True from the start of a fetch until onChapterRequestFinished; MenuHandler defers chapter
     * picks while it is set.
     */
    private boolean requesting;
    private final LoadMoreHandler loadMoreHandler;
    /**
     * Held here for the helper classes through getPageLoadRequest and setPageLoadRequest.
     */
    private PageLoadRequest pageLoadRequest;
    /**
     * Touch tracking for the touch listener, which reads and writes these fields through the
     * static accessors below.
     */
    private int touchAction;
    private int lastTouchAction;
    private float downX;
    private float downY;
    private float distanceX;
    private float distanceY;
    private int moveCount;
    /**
     * The whole-screen error, set from outside through setErrorView and null until then.
     */
    private ErrorTipView errorView;
    private final TextView tipTextView;

    /** What the page list tells the reader. */
    public interface ReaderViewListener {
    }

    /** The view's events the activity binds; it handles none of them yet. */
    public interface ViewEventListener {
    }

    /** The view's state changes the activity binds; it handles none of them yet. */
    public interface ViewStateListener {
    }

    /** Told how the chapter load on its way ends: its pages came in (chapter, first page), or it failed. */
    public interface OnLoadListener {
        void onPageChanged(int chapterIndex, int pageIndex);

        void onError(int code, String message);
    }

    /** Told once, by the next chapter load that ends. */
    public OnLoadListener onLoadListener;

    public LiteReaderView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.pageClickListener = new ErrorPageRetryHandler(this);
        // The listener's this$0 is set right here, before the adapter can call it.
        LiteReaderView$ReaderViewListenerImpl listener = new LiteReaderView$ReaderViewListenerImpl();
        listener.this$0 = this;
        adapter.readerViewListener = listener;
        loadMoreHandler = new LoadMoreHandler(this);
        // This scroll listener loads neighbouring chapters; loadMoreIfAtEnd also calls it
        // directly.
        recyclerView.addOnScrollListener(loadMoreHandler);
        recyclerView.setOnTouchListener(new ReaderTouchListener(this));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ReaderLayoutListener(this));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipTextView = new TextView(context);
        // Added last, so it is drawn above both the list and the spinner.
        addView(tipTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows the book from that chapter on. */
    public void openBook(int chapterIndex) {
        // Unlike reloadChapter, this does not show the spinner.
        loadChapter(this, chapterIndex, new ChapterLoadForwarder(this, null), 0, null);
    }

    public static LiteReaderRcvAdapter getListAdapter(LiteReaderView view) {
        return view.adapter;
    }

    /** The tip line over the pages. */
    public static TextView getTipTextView(LiteReaderView view) {
        return view.tipTextView;
    }

    /** The page being read: the first one on screen, else the list's first. */
    public static ReaderPage getReadPosition(LiteReaderView view) {
        ReaderPage page = view.adapter.getFirstVisiblePage(view.recyclerView);
        // Falls back to the list's first page when no page is on screen, for example before the
        // first layout.
        return page != null ? page : view.adapter.getPage(0);
    }

    /** Loads the chapter again (from the cache or its source), with the loading shown. */
    public void reloadChapter(int chapterIndex) {
        // Shows the spinner first; the load itself is the same as openBook's.
        showLoading();
        loadChapter(this, chapterIndex, new ChapterLoadForwarder(this, null), 0, null);
    }

    /** Lays the chapter out again: its pages not in the list come in. */
    public void redisplayChapter(int chapterIndex) {
        // Makes the same call as openBook, so a READY chapter is laid out again from the model
        // without a fetch.
        loadChapter(this, chapterIndex, new ChapterLoadForwarder(this, null), 0, null);
    }

    /** Loads that chapter into the list and scrolls to its first page. */
    public void jumpToChapter(final int chapterIndex, int loadType, final ChapterLoadListener listener, String lastChapterId) {
        loadChapter(this, chapterIndex, new ChapterLoadForwarder(this, new ChapterLoadListener() {
            @Override
            public void onLoadError(String message) {
                if (listener != null) {
                    listener.onLoadError(message);
                }
            }

            @Override
            public void onLoadSuccess(java.util.List<ReaderPage> pageList) {
                // after the posted insert of the pages
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scans from the top for the chapter's first Ready page, skipping error,
                        // empty and loading pages; if none is there, the list does not scroll.
                        for (int i = 0; i < adapter.pages.size(); i++) {
                            if (adapter.pages.get(i).chapterIndex == chapterIndex && adapter.pages.get(i).state == PageState.Ready) {
                                scrollToPage(i);
                                return;
                            }
                        }
                    }
                });
                // The caller's listener is told at once, before the posted scroll has run.
                if (listener != null) {
                    listener.onLoadSuccess(pageList);
                }
            }
        }), loadType, lastChapterId);
    }

    public static RecyclerView getRecyclerView(LiteReaderView view) {
        return view.recyclerView;
    }

    public static LiteReaderView getPageListView(LiteReaderView view) {
        return view;
    }

    public static LiteReaderActivity getHostActivity(LiteReaderView view) {
        // Returns null when the view's context is not the reader activity.
        return view.getContext() instanceof LiteReaderActivity ? (LiteReaderActivity) view.getContext() : null;
    }

    public boolean isLoadingTop() {
        return loadingTop;
    }

    public boolean isLoadingBottom() {
        return loadingBottom;
    }

    public static void setLoadingTop(LiteReaderView view, boolean loading) {
        view.loadingTop = loading;
    }

    public static void setLoadingBottom(LiteReaderView view, boolean loading) {
        view.loadingBottom = loading;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void scrollToPage(int position) {
        // Jumps without animation. The position is an adapter index that counts error and loading
        // pages too.
        recyclerView.scrollToPosition(position);
    }

    /** Lays out a loaded chapter, or fetches it; the pages come on the main thread. */
    public static void loadChapter(final LiteReaderView view, int chapterIndex, ChapterLoadListener listener, int loadType, String lastChapterId) {
        ReaderPosition model = ReaderBookRepository.getInstance().bookModel;
        // The bounds check sends a negative or too large index to the fetch path: with 10 chapter
        // states, index 10 is fetched and never laid out.
        if (model != null && chapterIndex >= 0 && chapterIndex < model.chapterStates.size()
                && model.chapterStates.get(chapterIndex) == ChapterState.READY) {
            final int index = chapterIndex;
            final ChapterLoadListener pagesTo = listener;
            // after the list changes already posted (such as a loading item)
            MainThreadScheduler.post(new Runnable() {
                @Override
                public void run() {
                    // The pages go to the given listener through layoutChapter, and
                    // onChapterLoaded runs right after it in the same task.
                    PageRenderer.getInstance().layoutChapter(TextPageView.createPageConfig(new Canvas(), view.getContext()), index, pagesTo);
                    view.onChapterLoaded(index);
                }
            });
            return;
        }
        // Set before the request starts, so a pick made meanwhile is deferred; it stays set until
        // onChapterRequestFinished.
        view.requesting = true;
        // The callback is made before the request, so it holds the index and listener that the
        // result belongs to.
        final ChapterLoadCallback callback = new ChapterLoadCallback(view, chapterIndex, listener);
        ReaderBookRepository.getInstance().loadPiratedChapter(chapterIndex, new ResultCallback<BookItem>() {
            @Override
            public void onSuccess(final BookItem result) {
                // Both results are posted, so the callback always handles them on the main thread,
                // whatever thread the repository answers on.
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, message);
                    }
                });
            }
        }, loadType, lastChapterId);
    }

    public static void onChapterRequestFinished(LiteReaderView view) {
        // Clears requesting; from now on MenuHandler shows picks at once.
        view.requesting = false;
    }

    /** A chapter is being fetched from its source. */
    public static boolean isRequesting(LiteReaderView view) {
        return view.requesting;
    }

    /** A chapter load failed: the listener waiting for it is told and let go. */
    public static void onLoadFailed(LiteReaderView view, int code, String message) {
        // The listener is cleared before it is called, so a callback that sets a new listener does
        // not have it wiped out; either way it is told only once.
        OnLoadListener told = view.onLoadListener;
        view.onLoadListener = null;
        if (told != null) {
            told.onError(code, message);
        }
    }

    /**
     * A chapter's pages are on their way: its error pages and the list's loading and failed pages go,
     * and its line ranges are preloaded for the host.
     */
    public void onChapterLoaded(int chapterIndex) {
        if (errorView != null) {
            // A successful load hides the whole-screen error if one was shown.
            errorView.setVisibility(View.GONE);
        }
        LiteReaderRcvAdapter.clearNoContentPages(adapter, chapterIndex);
        OnLoadListener told = onLoadListener;
        onLoadListener = null;
        // This is the same one-shot hand-off as in onLoadFailed, reporting page 0 of the chapter.
        if (told != null) {
            told.onPageChanged(chapterIndex, 0);
        }
        // the host's interactive comments of the chapter get its line ranges
        ReaderBookRepository.getInstance().runAsync(new PreloadTask(chapterIndex));
    }

    /** An empty chapter: an empty page in its place. */
    public static void showChapterEmptyError(LiteReaderView view, int chapterIndex) {
        view.addErrorPage(chapterIndex, PageState.Empty);
    }

    /** A book id the source does not know: the chapter shows as taken down. */
    public static void showInvalidBookError(LiteReaderView view, int chapterIndex) {
        view.addErrorPage(chapterIndex, PageState.UNSHELVE);
    }

    /**
     * A failed load: the whole-screen error while the list is empty, else a page to retry from; a
     * chapter or book taken down (-101, -102) shows as such.
     */
    public static void showLoadError(LiteReaderView view, int code, int chapterIndex) {
        // With no data, the error screen is posted as a task instead of being shown now; otherwise
        // the list keeps its pages and gains a retry page.
        if (!view.adapter.hasData) {
            view.post(new ErrorViewTask(view, chapterIndex));
            return;
        }
        // Code -101 or -102 gives UNSHELVE; any other code, such as -1, gives Failed_Data.
        view.addErrorPage(chapterIndex, code == -101 || code == -102 ? PageState.UNSHELVE : PageState.Failed_Data);
    }

    private void addErrorPage(int chapterIndex, PageState state) {
        // One placeholder page with only its chapter index and state set, handed to addPages as a
        // one-item list.
        ReaderPage page = new ReaderPage();
        page.chapterIndex = chapterIndex;
        page.state = state;
        adapter.addPages(java.util.Collections.singletonList(page));
    }

    public static void onTopLoadFailed(LiteReaderView view, int chapterIndex) {
        // Only the top loading item changes, switching to its error state.
        view.adapter.updateTopLoadingState(LoadAction.error);
    }

    /** Keeps the page read before the previous chapter came in above it. */
    public static void onTopPagesInserted(LiteReaderView view, int lastInsertedPosition) {
        if (lastInsertedPosition >= 0) {
            // The page after the last inserted one is the page that was on top before: with 5
            // pages inserted at 0 to 4, the list scrolls to 5. A negative position means nothing
            // came in, and the list stays where it is.
            view.recyclerView.scrollToPosition(lastInsertedPosition + 1);
        }
    }

    /** A tap on the list of that height: the top third turns back a screen, the bottom third on. */
    public static void handleClick(LiteReaderView view, int height, MotionEvent event) {
        // One screen is nine tenths of the height in integer arithmetic, so a tenth of the old
        // page stays visible: height 1920 gives 1920 - 192 = 1728.
        int screen = height - height / 10;
        // With height 1920, taps above y 640 go back, taps below 1280 go on, and the middle band
        // opens the menu.
        if (event.getY() < height / 3f) {
            view.recyclerView.scrollBy(0, -screen);
        } else if (event.getY() > height * 2 / 3f) {
            view.recyclerView.scrollBy(0, screen);
        } else {
            // The cast needs the view's context to be the reader activity, unlike getHostActivity,
            // which checks first.
            LiteReaderActivity.showMenu((LiteReaderActivity) view.getContext());
        }
    }

    /** Loads the neighbouring chapter when the list shows its first or last page. */
    public static void loadMoreIfAtEnd(LiteReaderView view) {
        // Two fake scroll steps, down and then up, make the handler check both the bottom and the
        // top without the list moving.
        view.loadMoreHandler.onScrolled(view.recyclerView, 0, 1);
        view.loadMoreHandler.onScrolled(view.recyclerView, 0, -1);
    }

    public static PageLoadRequest getPageLoadRequest(LiteReaderView view) {
        return view.pageLoadRequest;
    }

    public static void setPageLoadRequest(LiteReaderView view, PageLoadRequest request) {
        view.pageLoadRequest = request;
    }

    public static int getTouchAction(LiteReaderView view) {
        return view.touchAction;
    }

    public static void setTouchAction(LiteReaderView view, int action) {
        view.touchAction = action;
    }

    public static void setLastTouchAction(LiteReaderView view, int action) {
        view.lastTouchAction = action;
    }

    public static float getDownX(LiteReaderView view) {
        return view.downX;
    }

    public static void setDownX(LiteReaderView view, float x) {
        view.downX = x;
    }

    public static float getDownY(LiteReaderView view) {
        return view.downY;
    }

    public static void setDownY(LiteReaderView view, float y) {
        view.downY = y;
    }

    public static float getDistanceX(LiteReaderView view) {
        return view.distanceX;
    }

    public static void setDistanceX(LiteReaderView view, float distance) {
        view.distanceX = distance;
    }

    public static float getDistanceY(LiteReaderView view) {
        return view.distanceY;
    }

    public static void setDistanceY(LiteReaderView view, float distance) {
        view.distanceY = distance;
    }

    public static int getMoveCount(LiteReaderView view) {
        return view.moveCount;
    }

    public static void setMoveCount(LiteReaderView view, int count) {
        view.moveCount = count;
    }

    public static void incrementMoveCount(LiteReaderView view) {
        view.moveCount++;
    }

    public static ErrorTipView getErrorView(LiteReaderView view) {
        return view.errorView;
    }

    public static void setErrorView(LiteReaderView view, ErrorTipView errorView) {
        view.errorView = errorView;
    }

    public static boolean isNightTheme(LiteReaderView view) {
        // The view is not consulted; the answer is the app-wide setting.
        return AppSettings.isNightMode();
    }

    /** Loads the chapter of the error screen again. */
    public static void retryLoading(LiteReaderView view) {
        // Expects errorView to be set. The error is hidden before the spinner shows, and its
        // chapter is loaded again.
        view.errorView.setVisibility(View.GONE);
        view.showLoading();
        loadChapter(view, view.errorView.getChapterIndex(), new ChapterLoadForwarder(view, null), 0, null);
    }
}
