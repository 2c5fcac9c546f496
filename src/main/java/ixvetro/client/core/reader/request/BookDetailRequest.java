/*
 * Fetches one book's details through BaseRequest and parses the answer into a ChapterInfo. The gid
 * given at construction forms the query and backs the parsed gid when the answer omits it.
 */
package ixvetro.client.core.reader.request;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.core.lib.reader.ReaderUtils;
import novel.core.reader.story.model.ChapterInfo;
import reader.info.BookInfo;

/** A book's details: GET /boxnovel/detail?gid=..., answered as {"gid":..,"name":..,"author":..,"last_chapter":..}. */
public class BookDetailRequest extends BaseRequest {
    public final long gid;

    public BookDetailRequest(long gid) {
        this.gid = gid;
    }

    @Override
    protected String path() {
        return "/boxnovel/detail?gid=" + gid;
    }

    @Override
    protected Object parse(JSONObject json) {
        ChapterInfo book = new ChapterInfo();
        // Falls back to the requested gid, so an answer without "gid" still describes the book
        // that was asked for.
        book.gid = json.optLong("gid", gid);
        book.bookName = json.optString("name");
        book.author = json.optString("author");
        book.lastChapter = json.optString("last_chapter");
        book.cpSource = json.optString("cpsrc");
        book.sourceType = 2;
        return book;
    }

    /** The details of the reader's book (its id is the gid). */
    public BookDetailRequest(BookInfo book) {
        // The reader's book id goes through ReaderUtils.parseGid before it becomes the gid in the
        // query.
        this(ReaderUtils.parseGid(book.bookId));
    }
}
