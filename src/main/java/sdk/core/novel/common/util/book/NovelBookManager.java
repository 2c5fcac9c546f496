/*
 * Supplies the voice player's current book by id. loadBook answers only for the book VoiceManager
 * holds. It fills a missing name and cover from the shelf database, then posts the result to the
 * main thread.
 */
package sdk.core.novel.common.util.book;

import android.os.Handler;
import android.os.Looper;

import app.novel.reader.voice.tts.VoiceManager;
import novel.core.reader.business.base.db.BookDbManager;
import novel.core.reader.story.model.ChapterInfo;
import reader.info.BookInfo;
import sdk.core.novel.reader.tts.player.presenter.impl.BookLoadCallback;

/**
 * Finds a book by its id for the voice player: the book the reader reads aloud, with the shelf's name and cover
 * when the reader gave none.
 */
public class NovelBookManager {

    private static final NovelBookManager INSTANCE = new NovelBookManager();

    public static NovelBookManager getInstance() {
        return INSTANCE;
    }

    /** Hands the book with this id to the callback on the main thread; a book not read aloud is not handed. */
    public void loadBook(long bookId, BookLoadCallback callback) {
        BookInfo book = VoiceManager.getInstance().bookInfo;
        // Ids compare as text, so bookId 42 matches book id "42". A mismatch, or no book at all,
        // returns without calling the callback.
        if (book == null || !String.valueOf(bookId).equals(book.bookId)) {
            return;
        }
        // The shelf lookup runs on the caller's thread and only when the name is missing, and it
        // overwrites the cover as well.
        ChapterInfo shelf = book.name == null ? BookDbManager.getInstance().getShelfBook(bookId) : null;
        if (shelf != null) {
            book.name = shelf.bookName;
            book.coverUrl = shelf.coverUrl;
        }
        // Posted even when called from the main thread, so the callback always runs later.
        new Handler(Looper.getMainLooper()).post(() -> callback.onBookLoaded(book));
    }
}
