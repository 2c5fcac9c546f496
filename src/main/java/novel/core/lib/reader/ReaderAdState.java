/*
 * Static ad state shared across the reader: the user, channel and last-page flag are plain fields,
 * while check() keeps pageId and pagesSinceAd in step under the class lock.
 */
package novel.core.lib.reader;

import novel.core.lib.reader.adpage.AdPage;
import novel.core.lib.reader.adpage.AdPageCache;

/**
 * The reader's ad state of the open session: the user and channel the reader's ads are asked for, whether the
 * reader shows its last page, and the pages turned since the last ad page ({@link #check} counts them).
 */
public final class ReaderAdState {
    public static String uid;
    public static String channel;
    public static boolean lastPage;
    /** The page the reader reported last, and the pages shown since the last ad page of the book. */
    public static String pageId;
    public static int pagesSinceAd;

    private ReaderAdState() {
    }

    /** Counts a page the reader shows: an ad page of the open book starts the count again. */
    public static synchronized void check(String value) {
        // A null id, or the same id reported again, leaves the count alone, so a page redrawn
        // twice counts once; ids a, b, an ad page's id, then c give counts 1, 2, 0, 1.
        if (value == null || value.equals(pageId)) {
            return;
        }
        pageId = value;
        AdPage adPage = AdPageCache.instance.findById(String.valueOf(ReaderUtils.getCurrentBookId()), value);
        pagesSinceAd = adPage != null ? 0 : pagesSinceAd + 1;
    }
}
