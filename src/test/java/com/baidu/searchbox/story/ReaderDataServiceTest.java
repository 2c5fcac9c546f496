/*
 * Exercises the reader's data service end to end. The novel home starts the SDK and installs the
 * host, and the host opens the lite reader. The test then sends the reader session's own requests
 * through its listener and reads each answer from the session's LoadState. Each request takes a
 * fresh id from nextRequestId; answers that come on background threads are waited for with await,
 * while answers given at once are asserted straight after the call. The before step resets the
 * singletons the SDK start builds and the static catalog cache, and the after step drops the host
 * and repository so the next test starts a new reader.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.loader.LoadState;
import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.services.ServiceLocator;
import app.story.loader.AppSettings;
import app.story.loader.model.Catalog;
import host.novel.reader.book.DeviceState;
import novel.core.reader.story.model.ResourceItem;
import novelserver.NovelServer;
import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.Chapter;
import reader.model.PageNotes;
import support.theme.ThemeInflater;

/** The reader's data service, reached through the session of a reader the shelf opened (book 7001 of the novel server's stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ReaderDataServiceTest {
    private Application app;

    @Before
    public void start() throws Exception {
        NovelServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing the initializer, the service locator and the image loader lets the home's start
        // initialize them afresh in every test.
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The service keeps its catalog statically, so without this the next test's load could be
        // answered from the previous test's catalog.
        DataServiceCallbackImpl.catalog = null;
        DataServiceCallbackImpl.needReload = false;
    }

    @After
    public void closeHost() {
        DeviceState state = DeviceState.getInstance(null);
        state.host = null;
        state.readerCallback = state.resourceCallback = null;
        // The chapter index goes back to 0 because the content rules test moves it.
        state.currentChapterIndex = 0;
        ReaderBookRepository.instance = null;
    }

    /** The novel home starts the SDK (which installs the host); the host's lite branch brings up the lite reader: its session's requests. */
    private LoadState openReader(BookInfo book) throws InterruptedException {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "novel-app")).setup().get();
        // The host's handling of a lite reader intent only starts an activity on the home, so the
        // test takes that intent and builds the reader itself.
        ResourceUtils.getReaderHost().handleIntent(home, new Intent(home, LiteReaderActivity.class).putExtra("book_info", book), false);
        Intent opened = shadowOf(home).getNextStartedActivity();
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class, opened).setup().get();
        // the reader's own first chapter comes in before the test asks the session (one request at a time)
        for (int i = 0; i < 250 && !firstChapterSettled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        // The returned LoadState is the object the reader's session writes its answers into.
        return ThemeInflater.sessionOf(reader).loadState;
    }

    private static boolean firstChapterSettled() {
        app.reader.chapter.ReaderPosition model = ReaderBookRepository.getInstance().bookModel;
        // Settled means the repository has a book model whose first chapter state has moved past
        // NONE.
        return model != null && !model.chapterStates.isEmpty() && model.chapterStates.get(0) != reader.platform.content.ChapterState.NONE;
    }

    /** Runs the main looper until the host answered the session's request; 5 s at most. */
    private static void await(LoadState state) throws InterruptedException {
        // This relies on results staying null until the current request is answered; the loop
        // gives up after about 5 s and the assert then fails.
        for (int i = 0; i < 250 && state.results == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(state.results);
    }

    private static BookItem page(Chapter catalog, int index) {
        // The catalog page's url and path become the item's, and chapterIndex tells the service
        // which chapter is asked for.
        BookItem page = new BookItem(catalog.getPage(index).url, catalog.getPage(index).path, null, null);
        page.extra = new PageNotes(catalog.getPage(index).url, null, null, null, null, null, null);
        page.chapterIndex = index;
        return page;
    }

    @Test
    public void theReaderGetsTheServersCatalogAndAChapterOfIt() throws Exception {
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        LoadState session = openReader(book);

        Intent view = new Intent("com.baidu.searchbox.reader.action.VIEW_WITH_JSON")
                .putExtra("book_json_info", book.toJson().toString());
        // The JSON view intent makes the host load book 7001's catalog, which lands in
        // DataServiceCallbackImpl's static field that the loop waits on.
        ResourceUtils.getReaderHost().handleIntent(app, view, false);
        for (int i = 0; i < 250 && DataServiceCallbackImpl.getCatalog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        session.listener.onChapterLoad(session.nextRequestId(), book, null);
        await(session);
        assertEquals(0, session.resultCode);
        Chapter catalog = (Chapter) session.results[0];
        // The server's catalog has three chapters, and page 1 is the second one.
        assertEquals(3, catalog.getPageCount());
        assertEquals("第2章 夜航", catalog.getPage(1).path);

        session.listener.onPageRender(session.nextRequestId(), book, catalog, page(catalog, 0), false);
        await(session);
        assertEquals(0, session.resultCode);
        BookItem chapter = (BookItem) session.results[0];
        assertEquals("第1章 启程", chapter.path);
        // The chapter's text travels in the item's hash field, each line kept and the last ending
        // in CRLF.
        assertEquals("天亮之前，港口的灯一盏盏熄灭。\n林舟背起行囊，走上了开往星河的船。\r\n", chapter.hash);
        // Loading the catalog also writes it under the app's files directory, named by the book
        // id.
        assertTrue(new File(app.getFilesDir(), "novel_catalog/7001.json").exists());
    }

    @Test
    public void aLocalTxtBookIsSplitAtItsChaptersAndAChapterReadFromTheFile() throws Exception {
        File file = new File(app.getFilesDir(), "b.txt");
        Files.write(file.toPath(), "序言一段\n第一章 开始\n甲乙丙\n第二章 继续\n丁戊己\n".getBytes(StandardCharsets.UTF_8));
        BookInfo book = new BookInfo("9001", "b", file.getPath());
        // Book type 4 makes this a local text book, read from the file at the BookInfo's path.
        book.bookType = 4;
        LoadState session = openReader(book);

        ResourceUtils.getReaderHost().handleIntent(app, new Intent().putExtra("book_info", book), false);
        for (int i = 0; i < 250 && DataServiceCallbackImpl.getCatalog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        session.listener.onChapterLoad(session.nextRequestId(), book, null);
        await(session);
        Chapter catalog = (Chapter) session.results[0];
        // The preamble before the first heading forms its own page, so two headings give three
        // pages and index 2 is the second heading.
        assertEquals(3, catalog.getPageCount());
        assertEquals("第二章 继续", catalog.getPage(2).path);

        session.listener.onPageRender(session.nextRequestId(), book, catalog, page(catalog, 2), false);
        await(session);
        assertEquals(0, session.resultCode);
        BookItem chapter = (BookItem) session.results[0];
        // A chapter's text runs from its heading line up to the next heading or the end of the
        // file.
        assertEquals("第二章 继续\n丁戊己\n", chapter.hash);
        assertEquals(2, chapter.chapterIndex);
    }

    /** The content's forms: CDN text decrypted, a paid chapter's preview only (nothing is bought), an unknown chapter, a withheld page and a bad id. */
    @Test
    public void chapterContentRules() throws Exception {
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        LoadState session = openReader(book);
        // The catalog is built by hand so its last entry can carry an id the server does not know.
        Chapter catalog = new Chapter("7001", true, "星河旅人");
        catalog.addPage(new reader.model.Page("70010001", "第1章 启程", "", 1));
        catalog.addPage(new reader.model.Page("70010002", "第2章 夜航", "", 1));
        catalog.addPage(new reader.model.Page("70010003", "第3章 灯塔", "", 1));
        catalog.addPage(new reader.model.Page("nope", "第4章", "", 1));

        session.listener.onPageRender(session.nextRequestId(), book, catalog, page(catalog, 1), false);
        await(session);
        assertEquals(0, session.resultCode);
        // Chapter 2's CDN text comes back decrypted, with code 0.
        assertEquals("船行到第三夜，海面上浮起一层薄雾。\n舵手说，雾里有旧日的航线。\r\n", ((BookItem) session.results[0]).hash);

        // With chapter 2 as the current chapter, the paid chapter answers code 4 with only its
        // preview text, since nothing is bought.
        DeviceState.getInstance(app).currentChapterIndex = 2;
        session.listener.onPageRender(session.nextRequestId(), book, catalog, page(catalog, 2), false);
        await(session);
        assertEquals(4, session.resultCode);
        assertEquals("灯塔的主人已经等了他很多年。\r\n", ((BookItem) session.results[0]).hash);

        session.listener.onPageRender(session.nextRequestId(), book, catalog, page(catalog, 3), false);
        await(session);
        // An unknown chapter id ends in result code 1.
        assertEquals(1, session.resultCode);

        BookItem withheld = page(catalog, 0);
        withheld.errorCode = -3;
        session.listener.onPageRender(session.nextRequestId(), book, catalog, withheld, false);
        // A page with error code -3 is answered at once, with no wait: code 1, and results[3]
        // holds 3.
        assertEquals(1, session.resultCode);
        assertEquals(3, session.results[3]);

        session.listener.onPageRender(session.nextRequestId(), new BookInfo("-5", "x", null), catalog, page(catalog, 0), false);
        // A negative book id is refused at once with code 1.
        assertEquals(1, session.resultCode);
    }

    /** A page's links (the resource list), the catalog at a chapter's end, the file a book reads from, the open mark. */
    @Test
    public void theReadersOtherRequests() throws Exception {
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        LoadState session = openReader(book);
        Chapter catalog = new Chapter("7001", true, "星河旅人");
        catalog.addPage(new reader.model.Page("70010001", "第1章 启程", "", 1));

        // A page click asks for the page's links, and the server gives chapter 1 a single link
        // with its label and url.
        session.listener.onPageClick(session.nextRequestId(), book, catalog, page(catalog, 0));
        await(session);
        assertEquals(0, session.resultCode);
        java.util.List<?> links = (java.util.List<?>) session.results[0];
        assertEquals(1, links.size());
        assertEquals("船的来历", ((reader.model.SpecialPage) links.get(0)).label);
        assertEquals("https://example.com/ch1", ((reader.model.SpecialPage) links.get(0)).url);

        catalog.lastCid = "70010001";
        catalog.free = true;
        book.extraInfo = "{\"cid\":\"70010001\",\"file_path\":\"/books/7001.txt\"}";
        // The chapter-end request uses the catalog's last chapter id and the book's extra JSON;
        // the answer is a catalog whose first page is the chapter after 70010001.
        session.listener.onChapterEnd(session.nextRequestId(), book, catalog);
        await(session);
        assertEquals(0, session.resultCode);
        assertEquals("第2章 夜航", ((Chapter) session.results[0]).getPage(0).path);

        session.listener.onBookClose(session.nextRequestId(), book);
        assertEquals(0, session.resultCode);
        // Closing the book answers at once with the file_path taken from the book's extra info.
        assertEquals("/books/7001.txt", session.results[0]);

        session.listener.onBookOpen(session.nextRequestId(), book);
        // Opening the book leaves its id in the novel_book_opened preferences.
        assertTrue(app.getSharedPreferences("novel_book_opened", 0).contains("7001"));
    }

    /** A stored catalog answers at once; the server's later chapters are merged in, written, and the reader's next load gets them. */
    @Test
    public void aStoredCatalogIsReadFirstAndRefreshedFromTheServer() throws Exception {
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        LoadState session = openReader(book);
        // the lite reader's open of the server book has loaded and written its catalog: the test's stored one replaces it
        for (int i = 0; i < 250 && (AppSettings.loadCatalogFile("7001") == null || AppSettings.loadCatalogFile("7001").getItems().size() < 3); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Clearing the static catalog makes the next view intent read the file instead of reusing
        // the loaded catalog.
        DataServiceCallbackImpl.catalog = null;
        Catalog stored = new Catalog("7001");
        ResourceItem first = new ResourceItem();
        first.chapterId = "70010001";
        first.title = "第1章 启程";
        stored.items.add(first);
        stored.valid = true;
        // The stored catalog holds only the first chapter and is marked valid, so the service
        // answers with it before the server's answer arrives.
        stored.sourceTag = "70010001";
        assertTrue(AppSettings.writeCatalogFile(stored, "7001"));

        ResourceUtils.getReaderHost().handleIntent(app, new Intent("com.baidu.searchbox.reader.action.VIEW_WITH_JSON")
                .putExtra("book_json_info", book.toJson().toString()), false);
        // This wait does not idle the main looper because the stored catalog arrives without it,
        // while the server's merge below needs the looper to run.
        for (int i = 0; i < 250 && DataServiceCallbackImpl.getCatalog() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, DataServiceCallbackImpl.getCatalog().getPageCount());
        for (int i = 0; i < 250 && DataServiceCallbackImpl.getCatalog().getPageCount() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // After the merge the reader's load gets all three chapters, and the file is rewritten
        // with them, which the third title checks.
        session.listener.onChapterLoad(session.nextRequestId(), book, null);
        await(session);
        assertEquals(3, ((Chapter) session.results[0]).getPageCount());
        for (int i = 0; i < 250 && AppSettings.loadCatalogFile("7001").getItems().size() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals("第3章 灯塔", AppSettings.loadCatalogFile("7001").getItems().get(2).title);
    }

    /** A chapter the device holds offline is read before the network: a free book's file as stored, another's decrypted with the page's key. */
    @Test
    public void anOfflineChapterFileIsReadBeforeTheNetwork() throws Exception {
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        LoadState session = openReader(book);
        Chapter catalog = new Chapter("7001", true, "星河旅人");
        catalog.addPage(new reader.model.Page("70010001", "第1章 启程", "", 1));
        // The offline file sits at the path the content guard builds from the book and chapter
        // ids.
        File file = new File(novel.core.reader.module.offline.book.guard.ContentGuard.buildOfflinePath("7001", "70010001"));
        file.getParentFile().mkdirs();
        BookItem page = page(catalog, 0);
        page.extra = new PageNotes("p|70010001", null, null, null, null, null, null);

        Files.write(file.toPath(), "离线的第一章".getBytes(StandardCharsets.UTF_8));
        // A price flag of "0" makes the file's text be read as stored and answered at once, with
        // CRLF added at the end.
        book.priceFlag = "0";
        session.listener.onPageRender(session.nextRequestId(), book, catalog, page, false);
        assertEquals(0, session.resultCode);
        assertEquals("离线的第一章\r\n", ((BookItem) session.results[0]).hash);

        // The encrypted form is Base64 of the text, with each byte XORed with the key's bytes in
        // turn (byte i with key byte i % 2), then Base64 again.
        byte[] data = java.util.Base64.getEncoder().encode("加密的第一章".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < data.length; i++) {
            data[i] ^= "k7".getBytes(StandardCharsets.UTF_8)[i % 2];
        }
        Files.write(file.toPath(), java.util.Base64.getEncoder().encode(data));
        // Without the price flag the service decrypts with the page's offlineKey, undoing the
        // steps above.
        book.priceFlag = null;
        page.extra.offlineKey = "k7";
        session.listener.onPageRender(session.nextRequestId(), book, catalog, page, false);
        assertEquals(0, session.resultCode);
        assertEquals("加密的第一章\r\n", ((BookItem) session.results[0]).hash);
    }
}
