/*
 * Holds the open book's state as public mutable fields, with a few checks derived from them.
 * Theme, shift mode and third-party source come straight from these fields. Login, speech mode and
 * auto-brightness are looked up from host services and settings on every call, so nothing about
 * them is cached here. A text-cache failure is recorded by onCacheError and stays recorded until
 * some caller resets the fields.
 */
package engine.reader.core.context;

import android.util.Log;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.chapter.ChapterCollection;
import app.reader.shift.PageLocator;
import app.reader.shift.ShiftPageController;

/**
 * The reading state of the open book that the reader's views read: the book, its catalog, the
 * chapter being read and the reader theme. The reader that opens a book makes it current in
 * AppState.
 */
public class ReaderContext extends engine.novel.core.app.action.ActionApplication {
    public Book book;
    public ChapterCollection chapterCollection;
    public int currentChapterIndex;
    public String themeName;
    public CachedCharStorageException cacheError;
    public boolean cacheFailed;
    public PageLocator pageLocator;
    /** Set while the reader scrolls its pages (shift mode). */
    public ShiftPageController shiftController;
    /** Reads the book aloud. */
    public app.tts.TtsManager ttsPlayer = app.tts.TtsManager.getInstance();

    /**
     * The shift controller, title, author and cache flags are not set here; they start null or
     * false and are filled in later.
     */
    public ReaderContext(Book book, ChapterCollection chapterCollection, int currentChapterIndex, String themeName) {
        this.book = book;
        this.chapterCollection = chapterCollection;
        this.currentChapterIndex = currentChapterIndex;
        this.themeName = themeName;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    public ChapterCollection getChapterCollection() {
        return chapterCollection;
    }

    public boolean isShiftEnabled() {
        // Shift mode is on exactly when a controller is set, and clearing the field turns it off.
        return shiftController != null;
    }

    public ShiftPageController getShiftController() {
        return shiftController;
    }

    public String getThemeName() {
        return themeName;
    }

    /** A failure of the text cache while a chapter opens: kept, so the reader can reload it. */
    public void onCacheError(CachedCharStorageException e) {
        // No method here clears cacheFailed or cacheError, and a later failure overwrites the
        // stored exception.
        cacheFailed = true;
        cacheError = e;
        Log.w("ReaderContext", "text cache failed", e);
    }

    public String title;
    public String author;
    /** Set when the book is read from a third-party (web) source, which the change-source menu lists. */
    public boolean thirdPartySource;

    public boolean isSpeechMode() {
        return engine.novel.service.common.SpeechState.state.active;
    }

    public void refreshSpeechState() {
        app.novel.reader.host.tts.SpeechPlaybackController.getInstance().refresh();
    }

    /** The user's state as the host knows it: status 0 not logged in, 1 logged in. */
    public UserState getUserState() {
        reader.model.ReaderHost host = app.reader.menu.ResourceUtils.getReaderHost();
        // Without an installed host the result is null rather than a logged-out state, so callers
        // must check for null.
        if (host == null) {
            return null;
        }
        UserState state = new UserState();
        state.status = host.isLoggedIn() ? 1 : 0;
        return state;
    }

    public boolean isAutoBrightness() {
        // A missing setting falls back to "false", and only the exact lowercase text "true" turns
        // it on, so "TRUE" reads as off.
        return "true".equals(reader.model.settings.ReaderSettings.getSetting("auto_brightness", "false"));
    }

    public boolean isChangeSrcEnabled() {
        return thirdPartySource;
    }

    public boolean isThirdPartySource() {
        return thirdPartySource;
    }

    public boolean isDayMode() {
        // Any theme other than "night" counts as day, including a null themeName, because equals
        // on a literal accepts null.
        return !"night".equals(themeName);
    }

    public void switchToDay() {
        themeName = "day";
    }

    public void switchToNight() {
        themeName = "night";
    }

    public static class UserState {
        public int status;
    }
}
