/*
 * A lazily created singleton answers the read-aloud player's questions about the open book.
 * Chapter lookups go through AppState.current's catalog, and page-text lookups go through the
 * bridge field. Every lookup tolerates a missing context, catalog or bridge by returning 0, null,
 * an empty string or false. chapterIndex and bridge are plain fields that other code must set;
 * answers for the current chapter depend on chapterIndex being kept in step.
 */
package app.novel.reader.voice.tts;

import android.text.TextUtils;

import app.reader.chapter.ChapterCollection;
import app.reader.menu.ResourceUtils;
import app.tts.control.VoiceMessageBuilder;
import app.tts.ui.ReadAloudBridge;
import engine.reader.core.context.ReaderContext;
import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;

/**
 * The reader's chapters as read aloud: the chapter being read in the open book's catalog and the
 * engine's read-aloud side (bridge), when the engine has one.
 */
public class ReaderManager {
    private static ReaderManager instance;

    public int chapterIndex;
    public ReadAloudBridge bridge;

    /**
     * Synchronized so two threads racing on first use cannot create two instances.
     */
    public static synchronized ReaderManager getInstance() {
        if (instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    public static int chapterCount() {
        ReaderContext context = AppState.current;
        // With no open context or catalog the count is 0, which makes every index out of range
        // below.
        return context == null || context.chapterCollection == null ? 0 : context.chapterCollection.chapters.size();
    }

    private static ChapterCollection.ChapterItem chapter(int index) {
        // Out-of-range indexes, negative ones included, return null instead of throwing.
        return index >= 0 && index < chapterCount() ? AppState.current.chapterCollection.chapters.get(index) : null;
    }

    /** Tells the player whether there is a chapter before and after that one. */
    public void checkChapterFirstLast(int index) {
        VoiceMessageBuilder.getInstance().previousEnableMessage(index > 0);
        // For example, with 5 chapters index 0 disables previous and index 4 disables next. With
        // no catalog both are disabled.
        VoiceMessageBuilder.getInstance().nextEnableMessage(index < chapterCount() - 1);
    }

    /** The shown page's text before the word being read; empty without the engine's bridge. */
    public String getTextBeforeCurrent() {
        String text = bridge == null ? null : bridge.getText(0);
        if (text == null) {
            return "";
        }
        // The word index is clamped into the text. For example, with "abcdef" a word index of 3
        // gives "abc", 10 gives "abcdef" and -1 gives "".
        return text.substring(0, Math.max(0, Math.min(VoiceState.getInstance().wordIndex, text.length())));
    }

    /** Reads a short message aloud: the player starts on it. */
    public void playMessage(String data) {
        VoiceMessageBuilder.getInstance().startVoiceToToastMessage(data);
    }

    /** Whether a chapter follows the one of that index (the current one when data is no index). */
    public boolean hasNextData(String data) {
        int index = chapterIndex;
        try {
            // A null or non-numeric data throws NumberFormatException, which leaves the current
            // chapter index in place.
            index = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            // the current chapter
        }
        // For example, "4" with 5 chapters gives false, and "3" gives true.
        return index + 1 < chapterCount();
    }

    public boolean isWordInPage() {
        int word = VoiceState.getInstance().wordIndex;
        String text = bridge == null ? null : bridge.getText(0);
        // True only when a page text exists and the word index points inside it.
        return text != null && word >= 0 && word < text.length();
    }

    public boolean isWordInPageForJump() {
        // Uses the same check as isWordInPage; jumps apply no extra condition.
        return isWordInPage();
    }

    public String getChapterName() {
        ChapterCollection.ChapterItem item = chapter(chapterIndex);
        return item == null ? null : item.title;
    }

    public String getChapterCid() {
        ChapterCollection.ChapterItem item = chapter(chapterIndex);
        return item == null ? null : item.id;
    }

    /** Has the host open the book being read aloud again. */
    public void reloadBook() {
        ReaderHost host = ResourceUtils.getReaderHost();
        // Needs both a host and the voice manager's book info; otherwise nothing is reloaded.
        if (host != null && VoiceManager.getInstance().bookInfo != null) {
            host.reloadBook(VoiceManager.getInstance().bookInfo);
        }
    }

    public static boolean isOpenBook(String bookId) {
        ReaderContext context = AppState.current;
        // An empty or null id never matches, even when the open book has no novel id.
        return context != null && context.book != null && !TextUtils.isEmpty(bookId)
                && TextUtils.equals(bookId, context.book.getNovelId());
    }
}
