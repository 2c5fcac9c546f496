/*
 * Static helpers that read the open book from CurrentBookHolder and turn its string id into a
 * numeric gid through parseGid, so every gid helper shares the same -1 rule for a missing or
 * unparsable id. Around that sit preference reads and writes under NOVEL_SP_READER, link opening
 * through AppNavigator and a little shared reader state.
 */
package novel.core.lib.reader;

import android.content.Context;
import android.text.TextUtils;

import host.app.novel.runtime.AppNavigator;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.reader.banner.PageIdHolder;
import novel.reader.core.model.callback.ItemCallback;
import reader.info.BookInfo;

/**
 * The reader host's book helpers: gids from book ids, the open book (of {@link CurrentBookHolder}),
 * the pending read-aloud answer, the pay style switch, the auto-buy choice and opening links.
 */
public final class ReaderUtils {
    /** The reader's answer for the read-aloud item chosen last, and which item it was. */
    public static ItemCallback ttsCallback;
    public static int ttsIndex;

    private ReaderUtils() {
    }

    /** The gid of a book id; -1 for none or a non-number. */
    public static long parseGid(String id) {
        // Surrounding spaces are trimmed first, so " 42 " gives 42, while "abc" gives -1 and a
        // number beyond the long range throws and gives -1. "-1" also parses to -1, so it reads
        // the same as no id.
        if (TextUtils.isEmpty(id)) {
            return -1L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** The gid whose reading cursor the book reads: its own. */
    public static long getReadGid(BookInfo book) {
        return book == null ? -1L : parseGid(book.bookId);
    }

    public static long getCurrentBookId() {
        BookInfo book = CurrentBookHolder.getInstance().currentBook;
        return book == null ? -1L : parseGid(book.bookId);
    }

    /** The open book's id as text, "" for none. */
    public static String getBookIdString() {
        BookInfo book = CurrentBookHolder.getInstance().currentBook;
        return book == null || book.bookId == null ? "" : book.bookId;
    }

    public static String getCurrentGid() {
        // With no book this gives "-1", whereas getBookIdString gives "" for the same case;
        // ReaderAdState and AdPageHelper key the ad cache with this "-1" form.
        return String.valueOf(getCurrentBookId());
    }

    /** Whether paid chapters use the new pay page (setting key_new_pay_style of NOVEL_SP_READER). */
    public static boolean isNewPayStyle() {
        NovelPrefs prefs = NovelPrefs.get("NOVEL_SP_READER");
        // A missing backing store reads as false, the same as an unset key.
        return prefs.prefs != null && prefs.prefs.getBoolean("key_new_pay_style", false);
    }

    /** Whether the book's stored auto-buy choice is on. */
    public static boolean loadAutoBuy(long gid) {
        // Only the exact stored value "1" turns auto-buy on; null, "0" or any other text reads as
        // off.
        return TextUtils.equals("1", StoryDataManager.getInstance().getAutoBuy(gid));
    }

    public static boolean openScheme(Context context, String scheme) {
        // An empty link returns false without reaching AppNavigator; otherwise the result is
        // whatever AppNavigator.openUrl reports.
        return !TextUtils.isEmpty(scheme) && AppNavigator.openUrl(context, scheme);
    }

    /** Opens a link of the reader (the from label tells which part of the reader asked). */
    public static boolean openUrl(Context context, String url, String from) {
        return !TextUtils.isEmpty(url) && AppNavigator.openUrl(context, url);
    }

    /** Keeps whether a book has been opened in the reader (key_reader_opened of NOVEL_SP_READER). */
    public static void markOpened(Context context, boolean opened) {
        NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_reader_opened", opened);
    }

    /** When the reader last came to the front. */
    public static long shownAt;

    /** The reader came to the front. */
    public static void onShow(Context context) {
        // Wall-clock milliseconds; shownAt stays 0 until the first call.
        shownAt = System.currentTimeMillis();
    }

    /** The page the reader shows now, as its page id reports it; -1 for none or an id that is no number. */
    public static int getCurrentPage() {
        String pageId = PageIdHolder.getInstance().pageId;
        // The id is parsed as an int, so "12" gives 12, while a null, empty, non-numeric or
        // out-of-int-range id gives -1.
        if (TextUtils.isEmpty(pageId)) {
            return -1;
        }
        try {
            return Integer.parseInt(pageId.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
