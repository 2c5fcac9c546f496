/*
 * Checks how the chapter repository loads one chapter through the host's data service, turns the
 * answer into either a parsed text part or an error code, and applies a catalog to the reading
 * position. Each test starts from a new repository singleton holding book "123" and a two-chapter
 * catalog. It installs a data service on the shared DeviceState that records every requested
 * chapter in asked, and waits on a latch-backed callback, so it works whether the result comes on
 * the calling thread or another. The service is cleared after each test so no answer leaks into
 * the next.
 */
package app.reader.pirated.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.novel.reader.data.loader.ReaderDataService;
import app.reader.callback.ResultCallback;
import app.reader.chapter.ReaderPosition;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.Page;
import reader.model.ShelfEntry;
import reader.platform.content.BookReadType;
import reader.platform.content.ChapterState;

@RunWith(RobolectricTestRunner.class)
public class ReaderBookRepositoryTest {
    private ReaderBookRepository repository;
    /**
     * Chapters the installed data service was asked for, in call order; the first test also checks
     * the index the repository set on the request.
     */
    private final List<BookItem> asked = new ArrayList<>();

    /** What the callback got: the chapter, or the error code and message. */
    private static class Result implements ResultCallback<BookItem> {
        /**
         * Released by whichever callback fires, so await returns after the first outcome of either
         * kind.
         */
        final CountDownLatch done = new CountDownLatch(1);
        BookItem chapter;
        int code;
        String message;

        @Override
        public void onSuccess(BookItem result) {
            chapter = result;
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done.countDown();
        }

        /**
         * Fails the test if no outcome arrives within five seconds instead of hanging; returns
         * this so a check can chain onto the call.
         */
        Result await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    /** The host's data service: answers each chapter with what the test gives. */
    private void hostAnswers(final BookItem answer, final Exception failure) {
        // The repository reads its service from this DeviceState singleton, which is why the test
        // replaces it there; closeHost sets it back to null.
        DeviceState.getInstance(null).readerDataService = new ReaderDataService() {
            @Override
            public BookItem loadChapter(BookInfo book, BookItem chapter, boolean forceUpdate) throws Exception {
                // The request is recorded before any failure is thrown, so a failed load still
                // shows up in asked.
                asked.add(chapter);
                if (failure != null) {
                    throw failure;
                }
                return answer;
            }

            @Override
            public ShelfEntry loadChapterExtra(BookInfo book, long novelId, boolean forceUpdate) {
                return null;
            }
        };
    }

    /**
     * Builds a catalog whose page ids are the given links, titled by chapter number counted from
     * 1; an empty id gives a page with no link.
     */
    private static Chapter catalog(String... ids) {
        Chapter catalog = new Chapter("cat", true, "Book");
        for (int i = 0; i < ids.length; i++) {
            catalog.addPage(new Page(ids[i], "第" + (i + 1) + "章", null));
        }
        return catalog;
    }

    private Book book(String novelId) {
        return new Book(ZLFile.createFileByPath("/sdcard/book.txt"), novelId, "Book", BookReadType.PLAIN_OFFLINE, null);
    }

    @Before
    public void openBook() {
        // Clearing the singleton field makes getInstance build a new repository, so no chapters,
        // states or parts carry over between tests.
        ReaderBookRepository.instance = null;
        repository = ReaderBookRepository.getInstance();
        repository.book = book("123");
        repository.bookModel = new ReaderPosition();
        // applyChapterData answers true only when it took the catalog; here both chapters have
        // links.
        assertTrue(repository.applyChapterData(catalog("c1", "c2")));
    }

    @After
    public void closeHost() {
        // Without this the service from one test would still answer in the next, and the first
        // error case depends on there being none.
        DeviceState.getInstance(null).readerDataService = null;
    }

    @Test
    public void aChapterFromTheHostServiceIsCleanedAndParsedIntoTheTextModel() throws Exception {
        // The body holds an HTML line break and a non-breaking-space entity, so the paragraph
        // count below shows the markup was cleaned and split; the last argument is extra JSON kept
        // on the chapter.
        hostAnswers(new BookItem("c2", "第2章 继续", "one<br>two&nbsp;three", "{\"k\":1}"), null);
        Result result = new Result();
        // Index 1 is the second catalog page, c2.
        repository.loadPiratedChapter(1, result, 0, null);
        result.await();

        assertEquals("c2", result.chapter.url);
        assertEquals("c2", asked.get(0).url);
        assertEquals(1, asked.get(0).chapterIndex);
        // the title line and the two paragraphs the <br> split
        assertEquals(3, repository.bookModel.getPart(0).textModel.getParagraphsNumber());
        // The part records that it begins at chapter index 1.
        assertEquals(1, repository.bookModel.getPart(0).first);
        assertEquals(ChapterState.READY, repository.bookModel.chapterStates.get(1));
        // The service's extra JSON ends up on the catalog's chapter entry.
        assertEquals("{\"k\":1}", repository.bookModel.chapters.getChapter(1).extra);
    }

    @Test
    public void theServiceAndBookErrorsReachTheCallerWithCode2() throws Exception {
        Result result = new Result();
        repository.loadPiratedChapter(0, result, 0, null);
        // No service is installed yet, so the repository reports that without asking anyone.
        assertEquals("no readerDataService", result.await().message);

        hostAnswers(null, null);
        result = new Result();
        repository.loadPiratedChapter(0, result, 0, null);
        // A service that answers null gives this message with error code 2.
        assertEquals("fe return chapter is null", result.await().message);
        assertEquals(2, result.code);

        hostAnswers(null, new java.io.IOException("down"));
        result = new Result();
        repository.loadPiratedChapter(0, result, 0, null);
        // A thrown exception is caught and passed on as a callback error, not propagated to the
        // caller.
        assertEquals("fe return error", result.await().message);

        result = new Result();
        // Index 5 lies past the two-chapter catalog, so there is no chapter info to request.
        repository.loadPiratedChapter(5, result, 0, null);
        assertEquals("chapterInfo is null", result.await().message);

        // With novel id "abc" in place of "123" the load fails with the book id message.
        repository.book = book("abc");
        result = new Result();
        repository.loadPiratedChapter(0, result, 0, null);
        assertEquals("bookid is invalid", result.await().message);
    }

    @Test
    public void withdrawnAndEmptyChaptersGiveTheirOwnCodes() throws Exception {
        BookItem bookDown = new BookItem("c1", "第1章", "text", "{}");
        bookDown.errorCode = -1;
        BookItem chapterDown = new BookItem("c1", "第1章", "text", "{}");
        chapterDown.errorCode = -2;
        BookItem empty = new BookItem("c1", "第1章", "", "{}");
        BookItem withheld = new BookItem("c1", "第1章", "******", "{}");
        withheld.errorCode = -3;
        // Expected codes line up with items: service codes -1 and -2 become -102 and -101, and
        // empty content becomes -103.
        int[] codes = {-102, -101, -103};
        BookItem[] items = {bookDown, chapterDown, empty};
        for (int i = 0; i < items.length; i++) {
            Result result = new Result();
            // Feeds a service answer straight into the result step for chapter index 0, without
            // going through loadChapter.
            repository.processChapterResultData(repository.book, 0, repository.bookModel, items[i], 0, result);
            assertEquals(codes[i], result.await().code);
            // None of these outcomes leaves a parsed part behind.
            assertNull(repository.bookModel.getPart(0));
        }
        // a withheld chapter is still kept, then reported
        Result result = new Result();
        // Error code -3 with masked text still parses the chapter and marks it READY, yet the
        // callback gets -106.
        repository.processChapterResultData(repository.book, 0, repository.bookModel, withheld, 0, result);
        assertEquals(-106, result.await().code);
        assertEquals(ChapterState.READY, repository.bookModel.chapterStates.get(0));
    }

    @Test
    public void theCatalogNeedsEveryChapterLinkAndFindsTheSavedChapter() {
        // Kept so the old model can be checked after a refused catalog.
        ReaderPosition before = repository.bookModel;
        // The middle page has no link, so the whole catalog is refused and the model keeps its two
        // chapters.
        assertFalse(repository.applyChapterData(catalog("c1", "", "c3")));
        assertEquals(2, before.chapters.chapters.size());

        repository.book = book("123");
        // The saved chapter id is resolved to its index in the new catalog: c3 is index 2.
        repository.book.setChapterId("c3");
        assertTrue(repository.applyChapterData(catalog("c1", "c2", "c3")));
        assertEquals(2, repository.book.getChapterIndex());
        assertFalse(repository.bookModel.loading);

        repository.book = book("123");
        // Index 7 lies past a two-chapter catalog; applying it sets the book's go-to-last flag.
        repository.book.setChapterIndex(7);
        assertTrue(repository.applyChapterData(catalog("c1", "c2")));
        assertTrue(repository.book.getGotoLast());
    }
}
