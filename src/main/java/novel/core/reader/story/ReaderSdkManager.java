/*
 * A process-wide singleton. The data service is created lazily once, from the first caller's
 * context, and then shared: attach wires it into a reader, while openBook uses the data service's
 * static parts. currentBook and chapterIndex are volatile fields other code reads and sets;
 * buildCatalog replaces chapterIndex with the index it formats, and getEncoding serves
 * ChapterIndexLoader's file reading.
 */
package novel.core.reader.story;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.fbreader.book.Book;

import app.book.loader.ReaderSession;
import app.reader.chapter.ReaderPosition;
import app.reader.menu.ResourceUtils;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.story.loader.AppSettings;
import app.story.loader.ChapterIndex;
import app.story.loader.ChapterItem;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import host.novel.reader.book.DeviceState;
import novel.core.reader.story.model.ChapterInfo;
import reader.info.BookInfo;
import reader.model.Chapter;
import reader.model.Page;
import sdk.reader.core.module.page.common.MainThreadScheduler;
import support.theme.ThemeInflater;

/**
 * The reader SDK's manager on the host side: it creates the data service (DataServiceCallbackImpl) and hands it to
 * a reader's session and as the reader's data service, so the reader's requests reach it and its answers reach the
 * reader; it gives the lite reader a server book's catalog; and it keeps the local TXT book being read (currentBook)
 * with its chapter index.
 */
public final class ReaderSdkManager {
    private static final ReaderSdkManager INSTANCE = new ReaderSdkManager();

    /**
     * The local book's record; when it is set, buildCatalog names the catalog after its bookId and
     * bookName.
     */
    public volatile ChapterInfo currentBook;
    public volatile ChapterIndex chapterIndex;
    private DataServiceCallbackImpl dataService;

    public static ReaderSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads can't each create an instance; contexts passed after the first
     * are ignored.
     */
    public synchronized DataServiceCallbackImpl getDataService(Context context) {
        if (dataService == null) {
            dataService = new DataServiceCallbackImpl(context);
        }
        return dataService;
    }

    /** Joins the reader opened in this context to the data service: its requests go out, the answers come back. */
    public void attach(Context readerContext) {
        // Set before the session check, so a context without a session still gets the data
        // service.
        DeviceState.getInstance(readerContext).readerDataService = getDataService(readerContext);
        ReaderSession session = ThemeInflater.sessionOf(readerContext);
        if (session == null) {
            return;
        }
        // The session's load state sends to the data service as its listener and is also the
        // device state's reader and resource callback, closing the loop both ways.
        session.loadState.listener = getDataService(readerContext);
        DeviceState state = DeviceState.getInstance(readerContext);
        state.readerCallback = session.loadState;
        state.resourceCallback = session.loadState;
    }

    /** The index the TXT book's chapters are split into; an empty one the first time. */
    public synchronized ChapterIndex getChapterIndex() {
        // Later calls return the same instance until buildCatalog replaces it.
        if (chapterIndex == null) {
            chapterIndex = new ChapterIndex();
        }
        return chapterIndex;
    }

    /** The text file's charset: a byte-order mark's, else UTF-8 when its start decodes as UTF-8, else GBK. */
    public String getEncoding(Context context, String path) {
        byte[] head = new byte[4096];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            // read returns -1 on an empty file; clamped to 0 so the checks below see no bytes and
            // the empty sample decodes as UTF-8.
            read = Math.max(in.read(head), 0);
        } catch (IOException e) {
            return "UTF-8";
        }
        if (read >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
            return "UTF-8";
        }
        if (read >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
            return "UTF-16LE";
        }
        if (read >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
            return "UTF-16BE";
        }
        // A multi-byte character cut at the end of the sample is not counted against UTF-8.
        int end = read;
        // Example: a sample ending E4 B8, the first two bytes of a three-byte character: B8 is a
        // continuation byte and is dropped here, then E4, a lead byte, by the check below, so only
        // whole characters are decoded. At most three continuation bytes are dropped.
        while (end > 0 && read - end < 3 && (head[end - 1] & 0xc0) == 0x80) {
            end--;
        }
        if (end > 0 && (head[end - 1] & 0xc0) == 0xc0) {
            end--;
        }
        try {
            // REPORT makes any bad sequence throw instead of being replaced, so one invalid byte
            // sends the file to GBK; pure ASCII passes and counts as UTF-8.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(head, 0, end));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    /** The catalog of the TXT book: one page a chapter of the index (url "bookKey_id", path its title). */
    public Chapter buildCatalog(String bookKey, ChapterIndex index) {
        // Returns null without touching chapterIndex when there is nothing to list.
        if (index == null || index.getSize() == 0) {
            return null;
        }
        chapterIndex = index;
        ChapterInfo book = currentBook;
        Chapter catalog = new Chapter(book != null ? String.valueOf(book.bookId) : bookKey, true, book != null ? book.bookName : null);
        for (int i = 0; i < index.getSize(); i++) {
            ChapterItem item = index.getItem(i);
            if (item != null) {
                // Example: bookKey "b7" and item id 3 give url "b7_3"; an empty or null title
                // becomes " ".
                catalog.addPage(new Page(bookKey + "_" + item.id, TextUtils.isEmpty(item.title) ? " " : item.title, "", 1));
            }
        }
        return catalog;
    }

    /**
     * A server book opened in the lite reader: the data service's catalog of it becomes the reader's book model (unless
     * another book took the model meanwhile), and a reader showing the book with nothing loaded yet opens it again. A
     * local file brings its own catalog.
     */
    public void openBook(final BookInfo book) {
        if (book == null || !TextUtils.isEmpty(book.filePath)) {
            return;
        }
        // Cleared first so the callback's null check means no other book was set after this
        // request; a book set in between wins and this catalog is dropped.
        ReaderBookRepository.getInstance().book = null;
        DataServiceCallbackImpl.startReadingAsync(AppSettings.parseLong(book.bookId), book.bookType, "", 0,
                new DataServiceCallbackImpl.CatalogCallback() {
                    @Override
                    public void onSuccess(final Chapter catalog) {
                        // Posted so the repository and the views are touched on the main thread.
                        MainThreadScheduler.post(new Runnable() {
                            @Override
                            public void run() {
                                ReaderBookRepository repository = ReaderBookRepository.getInstance();
                                if (repository.book != null) {
                                    return;
                                }
                                repository.book = new Book(null, book.bookId, book.name, null, null);
                                repository.bookModel = new ReaderPosition();
                                repository.applyChapterData(catalog);
                                LiteReaderActivity reader = ResourceUtils.getLiteReaderActivity();
                                // Reload only if the lite reader still shows this book and its
                                // list has no data; otherwise the model is set and nothing is
                                // redrawn.
                                if (reader != null && TextUtils.equals(book.bookId, reader.getBookInfo().bookId)
                                        && !LiteReaderView.getListAdapter(LiteReaderActivity.getReaderController(reader)).hasData) {
                                    reader.reload();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }
}
