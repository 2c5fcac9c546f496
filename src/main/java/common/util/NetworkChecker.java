/*
 * Its one check compares the book being read aloud with the book open in the reader. When no book
 * is being read aloud, the answer is false.
 */
package common.util;

import app.novel.reader.voice.tts.ReaderManager;
import app.novel.reader.voice.tts.VoiceManager;
import reader.info.BookInfo;

public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** Whether the book read aloud is the book open in the reader. */
    public static boolean isSameBook() {
        BookInfo info = VoiceManager.getInstance().bookInfo;
        return info != null && ReaderManager.isOpenBook(info.bookId);
    }
}
