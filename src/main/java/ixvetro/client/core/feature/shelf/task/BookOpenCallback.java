/*
 * Resumes opening a shelf book after a login by looking the book up in StoryDataManager and
 * routing it by its runtime type to the tab's local or online opener. If the lookup gives another
 * type, or null, nothing is opened.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import ixvetro.client.core.reader.model.OfflineBook;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.reader.common.book.ReadingBook;
import novel.core.reader.story.model.ChapterInfo;

/** Opens a shelf book that needed a login, once the user has logged in: from its file or online. */
public class BookOpenCallback implements Runnable {
    public final NovelBookShelfTab tab;
    public final ShelfBookRecord record;

    public BookOpenCallback(NovelBookShelfTab tab, ShelfBookRecord record) {
        this.tab = tab;
        this.record = record;
    }

    @Override
    public void run() {
        // String.valueOf turns the record's gid into the lookup key. If the book is not found,
        // book is null, both instanceof checks fail and the call ends quietly.
        ReadingBook book = StoryDataManager.getInstance().getBook(String.valueOf(record.gid));
        if (book instanceof OfflineBook) {
            // The path comes fresh from ShelfDataCenter and is set on the book before the local
            // opener receives it. The OfflineBook check runs first, so a book matching both types
            // goes the local way.
            book.filePath = ShelfDataCenter.getInstance().getLocalBookPath(book.gid);
            NovelBookShelfTab.accessOpenLocalBook(tab, (OfflineBook) book);
        } else if (book instanceof ChapterInfo) {
            NovelBookShelfTab.accessOpenOnlineBook(tab, (ChapterInfo) book);
        }
    }
}
