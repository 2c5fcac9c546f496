/*
 * Runs the text, info and info-creating loaders on books written to temporary files, then checks
 * what each one hands to its callback and what it leaves in a ReaderPosition. The shared callback
 * turns every report into one "task code result" string in results, so a whole run is checked with
 * a single list comparison. In these cases code 0 goes with success and code 1 with failure. Each
 * run gets a fresh ReaderPosition, and the long book is loaded twice so the second run can use the
 * chapter catalog the first one kept.
 */
package app.book.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.loader.LoadCallback;
import app.reader.chapter.ReaderPosition;
import reader.info.BookInfo;
import reader.platform.content.BookReadType;
import reader.platform.content.ChapterState;

@RunWith(RobolectricTestRunner.class)
public class BookLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Records each callback as one string: task "text", code 0 and result true become "text 0
     * true".
     */
    private final LoadCallback callback = (task, code, result) -> results.add(task + " " + code + " " + result);

    /**
     * After a preface line, the UTF-8 text holds a "Chapter i Title i" heading, a body line and a
     * blank line for each chapter, so chapters = 2 gives six lines after the preface. Each call
     * makes a new temporary file, and the id only prefixes its name and names the book.
     */
    private Book book(String id, int chapters) throws Exception {
        StringBuilder text = new StringBuilder("Preface line\n");
        for (int i = 1; i <= chapters; i++) {
            text.append("Chapter ").append(i).append(" Title ").append(i).append("\nText of chapter ").append(i).append(".\n\n");
        }
        File file = File.createTempFile(id, ".txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return new Book(ZLFile.createFileByPath(file.getPath()), id, "Book " + id, BookReadType.PLAIN_OFFLINE, null);
    }

    @Test
    public void aBookLoadsFromALocalFile() throws Exception {
        Book book = book("small", 3);
        book.setOldReadPosition(0, null);
        ReaderPosition position = new ReaderPosition();
        // run() is called on the test thread, and the assertions right after it expect every
        // callback to have arrived already.
        new BookTextLoader(context, "text", book, position, false, callback).run();

        assertEquals(List.of("text 0 true"), results);
        // All three headings become chapters and the preface does not, so the second heading sits
        // at index 1.
        assertEquals(3, position.chapters.chapters.size());
        assertEquals("Chapter 2 Title 2", position.chapters.chapters.get(1).title);
        assertTrue(position.chapters.complete);
        assertEquals(List.of(ChapterState.READY, ChapterState.READY, ChapterState.READY), position.chapterStates);
        assertTrue(position.loadDone);
    }

    @Test
    public void aLongBookLoadsInPartsOfTwoHundredChaptersAndIsReadAgainFromItsCatalog() throws Exception {
        Book book = book("long", 450);
        book.setOldReadPosition(2, "3:0:0");
        ReaderPosition position = new ReaderPosition();
        new BookTextLoader(context, "text", book, position, false, callback).run();

        // 450 chapters in parts of 200 give three parts of 200, 200 and 50 chapters, with one
        // report per part; only the first report carries true.
        assertEquals(List.of("text 0 true", "text 0 false", "text 0 false"), results);
        assertEquals(450, position.chapters.chapters.size());
        assertEquals(3, position.parts.size());
        assertEquals("long@200", position.parts.get(1).novelId);
        // The third part starts at chapter index 400, so its first title is "Chapter 401 Title
        // 401".
        assertEquals("Chapter 401 Title 401", position.parts.get(2).textModel.getBookDirectory().getChapterTitle(0));

        results.clear();
        ReaderPosition again = new ReaderPosition();
        // With the catalog from the first run, the second run reports once and still knows all 450
        // chapters.
        new BookTextLoader(context, "text", book, again, false, callback).run();
        assertEquals(List.of("text 0 true"), results);
        assertEquals(450, again.chapters.chapters.size());
        // Each part's text length up to its paragraph count is that part's full length; the
        // reloaded position's totalLength must equal the sum over all three parts.
        int total = 0;
        for (int i = 0; i < 3; i++) {
            total += position.parts.get(i).textModel.getTextLength(position.parts.get(i).textModel.getParagraphsNumber());
        }
        assertEquals(total, again.totalLength);
    }

    @Test
    public void aBookWithoutFileOrIdFails() throws Exception {
        ReaderPosition position = new ReaderPosition();
        // A missing file with an empty id reports code 1 with a null result and sets the
        // position's error flag.
        new BookTextLoader(context, "text", new Book(ZLFile.createFileByPath("/no/such/file"), ""), position, false, callback).run();
        assertEquals(List.of("text 1 null"), results);
        assertTrue(position.error);

        results.clear();
        position = new ReaderPosition();
        // A null file also fails with code 1, even though the id is not empty.
        new BookTextLoader(context, "text", new Book(null, "nofile"), position, false, callback).run();
        assertEquals(List.of("text 1 null"), results);
    }

    @Test
    public void bookInfoComesFromTheHostsAnswer() throws Exception {
        Book book = book("info", 1);
        BookInfo info = new BookInfo("info", "Info", null);
        // The loader is expected to deliver the exact object set as loadState.results on the
        // session returned by ThemeInflater(), here the same BookInfo instance.
        ThemeInflater().loadState.results = new Object[]{info};
        List<Object> delivered = new ArrayList<>();
        new BookInfoLoader(context, "info", book, new ReaderPosition(), (task, code, result) -> delivered.add(result)).run();
        assertSame(info, delivered.get(0));

        // With resultCode 1 on that session, the loader reports code 1 and null and marks the
        // position failed, even though results still holds the BookInfo.
        ThemeInflater().loadState.resultCode = 1;
        ReaderPosition position = new ReaderPosition();
        new BookInfoLoader(context, "info", book, position, callback).run();
        assertEquals(List.of("info 1 null"), results);
        assertTrue(position.failed);

        List<Object> created = new ArrayList<>();
        // Each creator report is kept as a [code, result] pair; the one expected report carries
        // code 0 and a BookInfo.
        new BookInfoCreator(context, "create", book, (task, code, result) -> created.add(List.of(code, result))).run();
        assertEquals(1, created.size());
        assertEquals(0, ((List<?>) created.get(0)).get(0));
        assertTrue(((List<?>) created.get(0)).get(1) instanceof BookInfo);
    }

    private ReaderSession ThemeInflater() {
        return support.theme.ThemeInflater.sessionOf(context);
    }
}
