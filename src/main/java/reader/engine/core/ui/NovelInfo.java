/*
 * A serializable value object built from a BookInfo or from five core values. parseExtra can then
 * overlay it with the book's extra-info JSON. Fields never set stay null, or 0 for type and
 * bookState.
 */
package reader.engine.core.ui;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import reader.info.BookInfo;

/**
 * A novel's details for the host pages (history, shelf guide, detail): the book's id, name, type
 * and source, completed from the book's extra-info JSON by {@link #parseExtra}.
 */
public class NovelInfo implements Serializable {
    public String id;
    public String name;
    public int type;
    public String author;
    public String source;
    public String category;
    public String channel;
    public String lastChapter;
    public String downloadInfo;
    /** 2 for a book the host offers to add to the shelf (on sale), other values otherwise. */
    public int bookState;

    /**
     * Copies id, name, type, author and source through the five-value constructor, then copies
     * category, which that constructor lacks; a null book throws.
     */
    public NovelInfo(BookInfo book) {
        this(book.bookId, book.name, book.bookType, book.author, book.source);
        category = book.category;
    }

    public NovelInfo(String id, String name, int type, String author, String source) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.author = author;
        this.source = source;
    }

    /** Fills the fields the extra info names; fields it lacks keep their values. A bad text changes nothing. */
    public void parseExtra(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(extraInfo);
            // Each optString falls back to the current value, so an absent key keeps it; for
            // example, {"author":"A"} changes author only.
            author = object.optString("author", author);
            category = object.optString("category", category);
            channel = object.optString("channel", channel);
            source = object.optString("source", source);
            lastChapter = object.optString("last_chapter", lastChapter);
            downloadInfo = object.optString("download_info", downloadInfo);
            // optInt likewise keeps the old bookState when book_state is absent or not a number.
            bookState = object.optInt("book_state", bookState);
        } catch (JSONException e) {
            // not JSON: the book keeps what it has
        }
    }
}
