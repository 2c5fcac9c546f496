// Stand-in for the reader engine's activity (org.geometerplus, not served): hosts the pages (in scrolling mode the program's ReaderView), the reader menu and the host's pay preview of a chapter to buy, runs the engine's actions and calls the host.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.loader.LoadState;
import app.novel.reader.voice.tts.ReaderManager;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.MenuCancelListener;
import app.reader.menu.MenuViewController;
import app.reader.menu.PayPreviewController;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.shift.ShiftPageController;
import engine.novel.core.model.page.font.FontSizeManager;
import engine.novel.core.ui.view.shift.ShiftDataManager;
import engine.novel.service.common.ActionBase;
import engine.reader.api.book.BookStatus;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.DeviceState;
import novel.core.lib.module.reader.stat.ReaderHelper;
import platform.reader.lib.ui.android.library.AndroidLibrary;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.PageNotes;
import reader.model.ReaderHost;
import reader.platform.content.BookReadType;
import reader.ui.ReaderView;
import reader.ui.ShiftViewController;
import reader.ui.WidgetCancelListener;
import sdk.core.novel.reader.state.AppState;

public class FBReader extends FragmentActivity {
    public ReaderContext readerContext;
    public MenuViewController menuViewController;
    public ZLAndroidWidget widget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookInfo info = (BookInfo) getIntent().getSerializableExtra("book_info");
        Book book = new Book(ZLFile.createFileByPath(info == null || info.filePath == null ? "" : info.filePath),
                info == null ? null : info.bookId, info == null ? null : info.name, BookReadType.ORGANIZED_MIXTURE, null);
        RelativeLayout root = new RelativeLayout(this);
        widget = new ZLAndroidWidget(this);
        root.addView(widget, new RelativeLayout.LayoutParams(-1, -1));
        pageText = new TextView(this);
        root.addView(pageText, new RelativeLayout.LayoutParams(-1, -1));
        setContentView(root);
        final AndroidLibrary library = new AndroidLibrary(this, widget);
        ReaderHost host = ResourceUtils.getReaderHost();
        ReaderPosition model = ShiftDataManager.getChapterModel();
        readerContext = new ReaderContext(book, model == null ? null : model.chapters, startChapter(info), host != null && host.isNightMode() ? "night" : "day");
        readerContext.shiftController = model == null ? null : new ShiftPageController(model);
        if (model != null) {
            model.bookId = book.getNovelId();
        }
        readerContext.title = info == null ? null : info.name;
        readerContext.thirdPartySource = info != null && info.isPirated;
        readerContext.actionMap.put("increaseFont", new FontAction(1));
        readerContext.actionMap.put("decreaseFont", new FontAction(-1));
        readerContext.actionMap.put("screenOrientationLandscape", new OrientationAction("landscape"));
        readerContext.actionMap.put("screenOrientationPortrait", new OrientationAction("portrait"));
        readerContext.actionMap.put("increaseBrightness", new ActionBase() {
            @Override
            public void run(Object... params) {
                library.setBrightnessLevel(params.length > 0 ? (Integer) params[0] : library.getBrightnessLevel() + 10);
            }
        });
        AppState.current = readerContext;
        ReaderManager.getInstance().bridge = readAloudBridge = new FBReaderReadAloud(this);
        DeviceState.getInstance(this).currentChapterIndex = readerContext.currentChapterIndex;
        if (ShiftViewController.isEnabled()) {
            // the scrolling page mode: the program's page view shows the current chapter
            final ReaderView pages = new ReaderView(this);
            pages.shiftController = widget.shiftViewController = new ShiftViewController();
            pages.shiftController.view = pages;
            root.addView(pages, new RelativeLayout.LayoutParams(-1, -1));
            // opened once the view is laid out, so its pages are drawn at its size
            pages.post(new Runnable() {
                @Override
                public void run() {
                    pages.openChapter(readerContext.currentChapterIndex);
                }
            });
        }
        menuViewController = new MenuViewController(this, root, readerContext, this);
        menuViewController.ttsEnabled = true;
        widget.menuViewController = menuViewController;
        final MenuCancelListener cancelListener = new WidgetCancelListener(widget);
        menuViewController.menuAnimationListener = new BMenuView.MenuAnimationListener() {
            @Override
            public void onMenuAnimationEnd(BMenuView menu, boolean shown) {
                if (!shown) {
                    cancelListener.onCancel();
                }
            }
        };
        if (host != null) {
            host.onReaderCreate(this, savedInstanceState);
        }
        showAdArea(host, info);
        if (info != null) {
            this.info = info;
            new ChapterOpenThread(info.chapterId == null ? readerContext.currentChapterIndex : -1).start();
        }
    }

    /** The activity the reader's views are made in. */
    public Activity n() {
        return this;
    }

    /** A tap in the middle of the page: the menu comes up, or goes when it is up. */
    public void onMenuTap() {
        if (menuViewController.isCurrentMenuVisible()) {
            menuViewController.hideCurrentMenu();
        } else {
            menuViewController.showMenuStats();
            menuViewController.delayedRefresh();
        }
    }

    /** A chapter that must be bought: the host's pay preview takes its page, and the widget needs pay. */
    public void showPayPreview(BookItem page) {
        page.status = BookStatus.STATUS_NOT_PAID;
        ReaderHost host = ResourceUtils.getReaderHost();
        View preview = host == null ? null : host.createItemView(this, page);
        if (preview == null) {
            return;
        }
        payPreview = preview;
        pageText.setText(null);
        ((ViewGroup) widget.getParent()).addView(preview, new RelativeLayout.LayoutParams(-1, -1));
        widget.needPay = true;
        widget.payPreviewController = new PayPreviewController();
        widget.payPreviewController.previewing = true;
    }

    /**
     * Asks the host's data service for a chapter, as for each page: the chapter the intent names (index -1), else the
     * catalog's chapter of that index, the catalog asked for first. Its text shows on the page; a chapter to buy (code 4)
     * gets the pay preview.
     */
    private final class ChapterOpenThread extends Thread {
        private final int index;

        ChapterOpenThread(int index) {
            this.index = index;
            setDaemon(true);
        }

        @Override
        public void run() {
            LoadState state = ReaderHelper.getLoaderHolder(FBReader.this).loadState;
            if (state.listener == null) {
                return;
            }
            synchronized (openLock) {
                if (index >= 0 && catalog == null) {
                    state.listener.onChapterLoad(state.nextRequestId(), info, null);
                    state.waitForResult();
                    if (state.resultCode != 0 || state.results == null || state.results.length == 0) {
                        return;
                    }
                    catalog = (Chapter) state.results[0];
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyCatalog(catalog);
                        }
                    });
                }
                if (index >= catalogSize()) {
                    return;
                }
                String id = index < 0 ? info.chapterId : catalog.getPage(index).url;
                BookItem page = new BookItem(id, index < 0 ? info.chapterName : catalog.getPage(index).path, null, null);
                page.chapterIndex = index < 0 ? readerContext.currentChapterIndex : index;
                page.extra = new PageNotes(id, null, null, null, null, null, null);
                state.listener.onPageRender(state.nextRequestId(), info, catalog, page, false);
                state.waitForResult();
                if ((state.resultCode == 4 || state.resultCode == 0) && state.results != null && state.results.length > 0) {
                    final boolean paid = state.resultCode == 4;
                    final BookItem opened = (BookItem) state.results[0];
                    openedChapterIndex = page.chapterIndex;
                    openedPage = opened;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (paid) {
                                showPayPreview(opened);
                            } else {
                                pageText.setText(opened.hash);
                                askChapterTail(opened.url);
                                readAloudBridge.chapterShown();
                            }
                        }
                    });
                }
            }
        }
    }

    private final class FontAction extends ActionBase {
        private final int step;

        FontAction(int step) {
            this.step = step;
        }

        @Override
        public void run(Object... params) {
            FontSizeManager.getInstance().fontSizeOption.setValue(FontSizeManager.getInstance().fontSizeOption.getValue() + step);
        }
    }

    private final class OrientationAction extends ActionBase {
        private final String value;

        OrientationAction(String value) {
            this.value = value;
        }

        @Override
        public void run(Object... params) {
            ZLibrary.Instance().getOrientationOption().setValue(value);
            setRequestedOrientation("landscape".equals(value) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** The page the host's data service answered for the chapter opened (a chapter to buy: with its pay info). */
    public volatile BookItem openedPage;
    public volatile int openedChapterIndex = -1;
    /** The engine's read-aloud side, the player's bridge while this reader is open. */
    public FBReaderReadAloud readAloudBridge;

    /** Leaving the page, the engine tells the host where the book is read: the chapter opened last. */
    @Override
    protected void onPause() {
        super.onPause();
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null && info != null && openedPage != null) {
            info.chapterIndex = openedChapterIndex;
            info.chapterId = openedPage.url;
            info.chapterName = openedPage.path;
            host.saveReadProgress(info);
        }
    }

    @Override
    protected void onDestroy() {
        if (ReaderManager.getInstance().bridge == readAloudBridge) {
            ReaderManager.getInstance().bridge = null;
        }
        // the reader is closed: the host keeps its progress (nothing left for it to finish)
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null && info != null) {
            host.onReaderClose(false, false, info.chapterId, info);
        }
        super.onDestroy();
    }

    /** The book opened, its catalog as the host's data service answered it, the page's text and the pay preview shown. */
    private BookInfo info;
    private volatile Chapter catalog;
    public TextView pageText;
    private View payPreview;
    /** One chapter asked for at a time (the session takes one request at a time). */
    private final Object openLock = new Object();

    /** The chapter a book opens at: the one it names, else the one its read location ("rps:chapter_offset") names, else the first. */
    private static int startChapter(BookInfo info) {
        if (info == null) {
            return 0;
        }
        if (info.chapterIndex >= 0 || info.readLocation == null || !info.readLocation.startsWith("rps:")) {
            return Math.max(0, info.chapterIndex);
        }
        try {
            return Math.max(0, Integer.parseInt(info.readLocation.substring(4).split("_")[0]));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int catalogSize() {
        return catalog == null ? 0 : catalog.getPageCount();
    }

    /** The catalog goes into the reader's chapter model (made when there is none yet), which the chapter menu lists. */
    private void applyCatalog(Chapter loaded) {
        ReaderBookRepository repository = ReaderBookRepository.getInstance();
        if (repository.book == null) {
            repository.book = readerContext.book;
        }
        if (repository.bookModel == null) {
            repository.bookModel = new ReaderPosition();
            repository.bookModel.bookId = readerContext.book.getNovelId();
            readerContext.shiftController = new ShiftPageController(repository.bookModel);
        }
        if (repository.applyChapterData(loaded)) {
            readerContext.chapterCollection = repository.bookModel.chapters;
        }
    }

    /** A chapter chosen in the catalog: a pay preview shown before goes, and the chapter is asked for as on opening. */
    public void openChapter(int index) {
        if (payPreview != null) {
            ((ViewGroup) payPreview.getParent()).removeView(payPreview);
            payPreview = null;
            widget.needPay = false;
            widget.payPreviewController = null;
        }
        pageText.setText(null);
        askChapterTail(null);
        readerContext.currentChapterIndex = index;
        DeviceState.getInstance(this).currentChapterIndex = index;
        new ChapterOpenThread(index).start();
    }

    /** Below the page's text: the chapter's tail ad, then the footer the host's reader banner goes in. */
    public LinearLayout adArea;
    public LinearLayout footer;
    public View chapterTail;

    /**
     * The engine's ad places while reading: it tells the host the book is loaded (its free state and ads are asked for),
     * and gives the host its footer for the reader banner when the host says the banner may show.
     */
    private void showAdArea(ReaderHost host, BookInfo info) {
        adArea = new LinearLayout(this);
        adArea.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ViewGroup root = (ViewGroup) pageText.getParent();
        root.addView(adArea, root.indexOfChild(pageText) + 1, params);
        footer = new LinearLayout(this);
        adArea.addView(footer, new LinearLayout.LayoutParams(-1, -2));
        if (host == null || info == null) {
            return;
        }
        host.onBookLoaded(info);
        if (Boolean.TRUE.equals(host.callHost("CHECK_CAN_SHOW_LEGAL_BANNER_AD", null))) {
            host.bindFooter(this, info, footer);
        }
    }

    /**
     * After a chapter's text the engine asks the host for the chapter's tail ad (a book of the server's own content only
     * for its reward text), set below the text; the last chapter's tail goes. A null chapter only takes the last one away.
     */
    private void askChapterTail(String chapterId) {
        if (chapterTail != null) {
            adArea.removeView(chapterTail);
            chapterTail = null;
        }
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host == null || chapterId == null) {
            return;
        }
        try {
            chapterTail = host.createView("GET_CHAPTER_TAIL_AD_VIEW", new JSONObject()
                    .put("onlyShowJiliText", !readerContext.thirdPartySource).put("dataId", chapterId));
        } catch (JSONException e) {
            chapterTail = null;
        }
        if (chapterTail != null) {
            adArea.addView(chapterTail, 0, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
