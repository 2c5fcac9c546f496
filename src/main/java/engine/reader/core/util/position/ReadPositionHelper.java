/*
 * Joins the position parts with pipes; the chapter id is Base64-encoded first so it cannot contain
 * the separator.
 */
package engine.reader.core.util.position;

import android.util.Base64;

import reader.platform.content.BookReadType;

/** The live read position of a book as one string: read type, book, chapter index and chapter id. */
public final class ReadPositionHelper {
    private ReadPositionHelper() {
    }

    public static String buildPosition(BookReadType readType, String novelId, int chapterIndex, String encodedChapterId) {
        // For example (T, "42", 3, "Xy") gives "T|42|3|Xy". The type goes in through its toString,
        // and the other parts go in unencoded.
        return readType + "|" + novelId + "|" + chapterIndex + "|" + encodedChapterId;
    }

    /** A chapter id (a web link for pirated books) made safe for the position string. */
    public static String encodeChapterId(String chapterId) {
        // URL_SAFE uses '-' and '_' instead of '+' and '/', NO_WRAP keeps the result on one line,
        // and '=' padding stays.
        return Base64.encodeToString(chapterId.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
