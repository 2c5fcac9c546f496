/*
 * Builds the reader screen from its intent. It settles the book info, lets the installed host
 * resolve where the book was left, and lays out the page list above a hidden ad container. For a
 * local file it first parses the text and puts a fully loaded model in ReaderBookRepository,
 * before the list opens a chapter. The lifecycle callbacks report showing, progress, time read and
 * closing to the host when one is installed. Static helpers let listener and task classes reach
 * its views, the book info and the chapter menu, which showMenu opens and applyMenuSelection
 * closes.
 */
package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.chapter.BookDirectory;
import app.reader.listener.ActivityStatsTask;
import app.reader.listener.AdLoadListener;
import app.reader.listener.MenuSelectionListener;
import app.reader.listener.PageRetryListener;
import app.reader.listener.ResetAdapterTaskB;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.ResourceUtils;
import app.novel.reader.model.util.book.ReadingRecord;
import app.reader.pirated.chapter.ReaderBookRepository;
import novel.core.lib.reader.ReaderUtils;
import reader.info.BookInfo;
import reader.model.ReaderHost;
import reader.platform.content.BookReadType;
import reader.platform.content.ChapterState;

/**
 * The lite reader: the book of the intent (book_id, book_name, file_path of a local text book,
 * chapter_index to open at, pirated for a web-source book whose catalog the host set in
 * ReaderBookRepository) as one vertical list of chapter pages.
 */
public class LiteReaderActivity extends Activity {
    private BookInfo bookInfo;
    private LiteReaderView readerView;
    private FrameLayout adContainer;
    /** What a pick in the reader's menu does to the book being read. */
    public final MenuHandler menuHandler = new MenuHandler(this);

    /** The reader menu's side of the activity. */
    public static class MenuHandler {
        public final LiteReaderActivity activity;

        public MenuHandler(LiteReaderActivity activity) {
            this.activity = activity;
        }

        /**
         * A chapter picked: shown now, or, while a chapter is still being fetched, once that fetch
         * has put its pages in (else they would land after the pick).
         */
        public void openChapter(int chapterIndex) {
            // The waiting listener replaces any earlier one, so of several picks made during one
            // fetch only the last is shown.
            if (LiteReaderView.isRequesting(activity.readerView)) {
                activity.readerView.onLoadListener = new PageRetryListener(this, chapterIndex);
            } else {
                showChapter(activity, chapterIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // the shelf hands its book whole (its type says how its progress is kept); other openers its id, name and file
        bookInfo = intent.getSerializableExtra("book_info") instanceof BookInfo ? (BookInfo) intent.getSerializableExtra("book_info")
                : new BookInfo(intent.getStringExtra("book_id"), intent.getStringExtra("book_name"), intent.getStringExtra("file_path"));
        // The intent's chapter index always overwrites the book info's own and defaults to 0. Only
        // resolveBook below replaces it, and only when no index was given.
        bookInfo.chapterIndex = intent.getIntExtra("chapter_index", 0);
        // Likewise, the pirated flag comes only from the intent and is false when absent.
        bookInfo.isPirated = intent.getBooleanExtra("pirated", false);
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            // onReaderCreate runs before resolveBook, so the host is set up before it is asked
            // where the book was left.
            host.onReaderCreate(this, savedInstanceState);
            if (!intent.hasExtra("chapter_index")) {
                // no chapter asked for: the host gives back where the book was left ("rps:" of its history)
                host.resolveBook(bookInfo);
            }
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        readerView = new LiteReaderView(this);
        // Height 0 with weight 1 gives the pages all the height the ad container does not take;
        // while that container is GONE, the pages fill the screen.
        content.addView(readerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        adContainer = new FrameLayout(this);
        adContainer.setVisibility(View.GONE);
        content.addView(adContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // A local file must be parsed before openBook, because loadChapter lays a chapter out
        // without fetching only when the repository's model marks it READY.
        if (bookInfo.filePath != null) {
            openLocalBook();
        }
        // A negative index, such as -1, opens chapter 0.
        readerView.openBook(Math.max(0, bookInfo.chapterIndex));
        if (bookInfo.isPirated) {
            // the web source's chapter extra (its ad data) shows the ad container
            ReaderBookRepository.getInstance().getPiratedChapterExtra(new AdLoadListener(this));
        }
        // Posted, so the stats task runs on the main thread after onCreate has returned.
        readerView.post(new ActivityStatsTask(this));
        if (host != null) {
            // The host hears of the book only after the first chapter load has been started.
            host.onBookLoaded(bookInfo);
        }
    }

    /** The reader's session with the installed host: shown, its progress kept on leaving, closed. */
    @Override
    protected void onResume() {
        super.onResume();
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            host.onReaderShow(bookInfo);
        }
        // Reset on every resume, so each pause reports only the time since the last resume.
        shownAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            host.saveReadProgress(bookInfo);
            // Integer division gives whole seconds: 125400 ms on screen is reported as 125.
            host.recordDuration(ReaderUtils.parseGid(bookInfo.bookId), (SystemClock.elapsedRealtime() - shownAt) / 1000);
        }
    }

    @Override
    protected void onDestroy() {
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            // The host is told before super.onDestroy, while the activity and its book info are
            // still intact.
            host.onReaderClose(false, false, bookInfo.chapterId, bookInfo);
            host.onReaderDestroy(this);
        }
        super.onDestroy();
    }

    /** Reads the local text book with the engine: its chapters become the catalog, all loaded. */
    private void openLocalBook() {
        Book book = new Book(ZLFile.createFileByPath(bookInfo.filePath), bookInfo.bookId, bookInfo.name, BookReadType.LOCAL_TXT, null);
        ZLTextModel text = new NativeBookModel(book, true).getTextModel();
        // Chapter ids are their indexes as strings (0, 1, 2, ...), and every chapter points at the
        // same file.
        ChapterCollection catalog = new ChapterCollection(bookInfo.bookId, bookInfo.name, -1, BookReadType.LOCAL_TXT, null, true);
        ReaderPosition model = new ReaderPosition();
        if (text != null) {
            BookDirectory chapters = text.getBookDirectory();
            for (int i = 0; i < chapters.getChapterCount(); i++) {
                catalog.addChapter(String.valueOf(i), chapters.getChapterTitle(i), bookInfo.filePath, -1, BookReadType.LOCAL_TXT);
            }
            // All chapters go in as READY at once, so every later chapter load of this book is a
            // layout from the parsed text and never a fetch.
            model.addChapters(0, chapters.getChapterCount(), text, BookReadType.LOCAL_TXT, bookInfo.bookId, bookInfo.filePath);
            model.setChapterState(0, chapters.getChapterCount(), ChapterState.READY);
        }
        // When the engine gives no text, the catalog stays empty but is still marked complete and
        // not loading.
        catalog.complete = true;
        model.setCollection(catalog);
        model.loading = false;
        ReaderBookRepository repository = ReaderBookRepository.getInstance();
        // The repository now holds the book and the model; getReaderConfig and loadChapter read
        // them back from there.
        repository.book = book;
        repository.bookModel = model;
    }

    /** Opens the book again from its chapter (the host's retry). */
    public void reload() {
        readerView.openBook(Math.max(0, bookInfo.chapterIndex));
    }

    /** Lays the page being read out again. */
    public static void refreshReader(LiteReaderActivity activity) {
        // Posted, so the adapter reset runs on the main thread after what is already queued there.
        activity.readerView.post(new ResetAdapterTaskB(activity.readerView));
    }

    /** Moves the reader to that chapter: loaded into the list and scrolled to its first page. */
    public static void showChapter(LiteReaderActivity activity, int chapterIndex) {
        // The info changes at once, before the chapter's pages arrive.
        activity.bookInfo.chapterIndex = chapterIndex;
        // read from the chapter's start ("paragraph:element:char" in it)
        activity.bookInfo.chapterOffset = "0:0:0";
        // Uses loadType 0 and no last chapter id, as every load made from the reader view does.
        activity.readerView.jumpToChapter(chapterIndex, 0, null, null);
    }

    /** The reader that moves through the book's chapters. */
    public static LiteReaderView getReaderController(LiteReaderActivity activity) {
        return activity.readerView;
    }

    /** What the reader reports of the open book: its read position. */
    public JSONObject getReportInfo() {
        return bookInfo.toJson();
    }

    /** The engine's book being read (its novel id names the chapters' cache and the extra's request). */
    public static Book getReaderConfig(LiteReaderActivity activity) {
        return ReaderBookRepository.getInstance().book;
    }

    /** The book info the activity opened (the host's view of the book). */
    public static BookInfo getBookInfo(LiteReaderActivity activity) {
        return activity.bookInfo;
    }

    /** Tells the installed host the book info changed. */
    public static void updateBookInfo(LiteReaderActivity activity) {
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            host.onBookChanged(activity.bookInfo);
        }
    }

    /** Opens the book again, with what its info holds now. */
    public static void loadBook(LiteReaderActivity activity) {
        activity.reload();
    }

    /** Below the pages: the ad of a web-source book, shown once its data came. */
    public static FrameLayout getAdContainer(LiteReaderActivity activity) {
        return activity.adContainer;
    }

    /** The book being read, as the host knows it. */
    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /** When the reader came to the front (elapsed realtime), for the time read reported on leaving. */
    private long shownAt;

    /** The lite menu: the book's chapters over the pages (a tap in the pages' middle opens it). */
    private NADefaultMenuView menuView;

    /** Opens the lite menu, one row per chapter of the catalog (its id, then its title). */
    public static void showMenu(LiteReaderActivity activity) {
        ChapterCollection catalog = ResourceUtils.getDirectory();
        // Only one menu exists at a time: a call while it is open, or before a catalog exists,
        // does nothing.
        if (activity.menuView != null || catalog == null) {
            return;
        }
        List<List<String>> items = new ArrayList<>();
        for (ChapterCollection.ChapterItem item : catalog.chapters) {
            // Each row is a two-item list with the id at 0 and the title at 1; applyMenuSelection
            // reads the id back from position 0.
            items.add(Arrays.asList(item.id, item.title));
        }
        activity.menuView = new NADefaultMenuView(activity);
        activity.menuView.setItems(items);
        activity.menuView.setOnMenuSelectListener(new MenuSelectionListener(activity.menuHandler));
        // addContentView lays the menu over the existing content instead of replacing it.
        activity.addContentView(activity.menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A pick of the lite menu (the chapter's id first): the menu closes and the chapter is shown. */
    public static void applyMenuSelection(LiteReaderActivity activity, List<String> selection) {
        ((ViewGroup) activity.menuView.getParent()).removeView(activity.menuView);
        // Clearing the field lets showMenu open the menu again. This method expects the menu to be
        // open, since it reads menuView's parent.
        activity.menuView = null;
        // The picked id is turned back into a chapter index in the current catalog before it is
        // passed to openChapter.
        activity.menuHandler.openChapter(ReadingRecord.findChapterIndex(ResourceUtils.getDirectory(), selection.get(0), false));
    }
}
