/*
 * Opens a three-chapter offline book as the current reader context and drives it with string
 * commands and queries on SharedHelper, reading every answer as a string. Player state in
 * NovelPlayerManager and TtsPlayer is checked to follow the reader: the previous and next flags
 * and the progress maximum. closeBook releases everything and clears the context so the singletons
 * carry no book into the next test.
 */
package app.tts.control;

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

import app.base.util.helper.SharedHelper;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.reader.voice.tts.VoiceManager;
import app.novel.tts.control.player.TtsPlayer;
import app.reader.chapter.ChapterCollection;
import app.tts.model.ChapterInfo;
import engine.reader.core.context.ReaderContext;
import reader.platform.content.BookReadType;
import sdk.core.novel.reader.state.AppState;

/** The reader's side of reading aloud, reached as the player reaches it: through SharedHelper. */
@RunWith(RobolectricTestRunner.class)
public class ReaderVoiceTest {

    @Before
    public void openBook() {
        ChapterCollection chapters = new ChapterCollection("n1", "Book", 1L, BookReadType.ORGANIZED_OFFLINE, null, false);
        for (int i = 0; i < 3; i++) {
            chapters.addChapter("c" + i, "Chapter " + i, null, 0, BookReadType.ORGANIZED_OFFLINE);
        }
        Book book = new Book(ZLFile.createFileByPath("/book.txt"), "n1", "Book", BookReadType.ORGANIZED_OFFLINE, null);
        AppState.current = new ReaderContext(book, chapters, 0, "default");
    }

    @After
    public void closeBook() {
        SharedHelper.dispatch("READER_MSG_TYPE_RELEASE_ALL", null);
        AppState.current = null;
    }

    @Test
    public void aBookReadAloudMovesChapterByChapterAndAnswersTheQueries() {
        // Chapter 1 is the middle one, so both previous and next are enabled.
        assertEquals("true", SharedHelper.dispatch("READER_MSG_TYPE_START_VOICE", "{\"bookId\":\"n1\",\"chapterIndex\":1}"));
        assertEquals("1", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null));
        assertEquals("Chapter 1", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_NAME", null));
        assertEquals("true", SharedHelper.dispatch("READER_GET_MSG_IS_SAME_BOOK", null));
        assertTrue(NovelPlayerManager.getInstance().previousEnabled);
        assertTrue(NovelPlayerManager.getInstance().nextEnabled);

        // The player's next button reaches the reader, which goes on with the last chapter.
        TtsPlayer.getInstance().lastActionTime = 0;
        TtsPlayer.getInstance().playNext();
        // playNext on the player moves the reader to c2, the last chapter, which disables next.
        assertEquals("c2", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_CID", null));
        assertFalse(NovelPlayerManager.getInstance().nextEnabled);
        assertEquals("false", SharedHelper.dispatch("READER_GET_HAS_NEXT_DATA", null));
        SharedHelper.dispatch("READER_MSG_PLAY_NEXT", null);
        // At the last chapter PLAY_NEXT leaves the index at 2.
        assertEquals("2", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null));

        // A chapter index that is no number starts nothing.
        assertEquals("false", SharedHelper.dispatch("READER_MSG_START_CHAPTER_INDEX", "x"));
        assertEquals("2", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null));
        // Unknown commands answer "false" and unknown queries answer null.
        assertEquals("false", SharedHelper.dispatch("READER_MSG_NO_SUCH_COMMAND", null));
        assertNull(SharedHelper.dispatch("READER_GET_NO_SUCH_QUERY", null));
    }

    @Test
    public void theVoiceChapterTimeReachesThePlayerScaled() {
        ChapterInfo chapter = new ChapterInfo();
        chapter.totalTime = 23;
        VoiceManager.getInstance().chapterMap.put("src1", chapter);

        SharedHelper.dispatch("READER_MSG_SYNC_CHAPTER_SRCID", "src1");
        // A totalTime of 23 is reported as "4", and maxProgress takes the same value.
        assertEquals("4", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null));
        assertEquals(4, TtsPlayer.getInstance().maxProgress);

        SharedHelper.dispatch("READER_MSG_SYNC_CHAPTER_SRCID", "unknown");
        assertEquals("-1", SharedHelper.dispatch("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null));
        // An unknown source id reports -1, but maxProgress keeps the last valid 4.
        assertEquals(4, TtsPlayer.getInstance().maxProgress);
    }
}
