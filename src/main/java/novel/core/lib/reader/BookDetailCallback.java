/*
 * Handles the answer to a book detail request. On success the ChapterInfo result fills in the open
 * BookInfo, and on both success and failure syncAutoBuy runs last.
 */
package novel.core.lib.reader;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.reader.story.model.ChapterInfo;
import reader.info.BookInfo;

/**
 * The reader's book details from the novel server: they complete the open book (name, author, cover, latest
 * chapter); with or without them the book's auto-buy choice is synced, as when no details are asked.
 */
public class BookDetailCallback implements BaseRequest.Callback {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final boolean request;
    public final BookInfo book;

    public BookDetailCallback(NovelCoreReaderManagerCallbackImpl callback, boolean request, BookInfo book) {
        this.callback = callback;
        this.request = request;
        this.book = book;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked, so the request must answer with a ChapterInfo.
        ChapterInfo detail = (ChapterInfo) result;
        // The name is filled only when the book has none. Author, cover and latest chapter replace
        // the book's values whenever the detail has them, and an empty detail field never clears a
        // book field.
        if (TextUtils.isEmpty(book.name) && !TextUtils.isEmpty(detail.bookName)) {
            book.name = detail.bookName;
        }
        if (!TextUtils.isEmpty(detail.author)) {
            book.author = detail.author;
        }
        if (!TextUtils.isEmpty(detail.coverUrl)) {
            book.coverUrl = detail.coverUrl;
        }
        if (!TextUtils.isEmpty(detail.lastChapter)) {
            book.lastChapter = detail.lastChapter;
        }
        // It runs on both paths, so a failed detail request still syncs the auto-buy choice.
        NovelUtils.syncAutoBuy();
    }

    @Override
    public void onFail() {
        NovelUtils.syncAutoBuy();
    }
}
