/*
 * Turns the shelf update JSON into one result object. Each entry of "books" becomes an Update in
 * answer order, the "tip" is copied, and an optional "recommend" object becomes a ChapterInfo with
 * its raw JSON kept beside it. For the list entries and the recommendation alike, a "book_type"
 * field is handed to StatUtils keyed by the book's gid as a string.
 */
package ixvetro.client.core.reader.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.story.loader.StatUtils;
import feature.novel.vip.model.reader.popup.data.EconomicTipsData;
import novel.core.reader.story.model.ChapterInfo;

/**
 * The shelf update answer: the books with new chapters, the tip to show, an economic tips offer and the book
 * recommended on a first visit (its JSON kept as the recommendation's info).
 */
public class RefreshResult {
    public final List<Update> updates = new ArrayList<>();
    public String tip;
    public EconomicTipsData economicData;
    public ChapterInfo recommendBook;
    public String recommendInfo;

    /** A book's latest chapter as the server knows it. */
    public static class Update {
        public long gid;
        public String lastChapter;
    }

    /** Parses {"books":[{"gid":1,"last_chapter":"..."}],"tip":"...","recommend":{"gid":1,"name":"...",...}}. */
    public static RefreshResult parse(JSONObject json) {
        RefreshResult result = new RefreshResult();
        JSONArray books = json.optJSONArray("books");
        // The null check sits in the loop condition, so an answer without "books" just leaves the
        // update list empty.
        for (int i = 0; books != null && i < books.length(); i++) {
            JSONObject book = books.optJSONObject(i);
            Update update = new Update();
            update.gid = book.optLong("gid");
            update.lastChapter = book.optString("last_chapter");
            saveBookType(book);
            result.updates.add(update);
        }
        // The explicit null fallback keeps tip null when absent, where optString would otherwise
        // give an empty string.
        result.tip = json.optString("tip", null);
        JSONObject recommend = json.optJSONObject("recommend");
        if (recommend != null) {
            // The whole recommendation object is kept as text, so fields not copied into the
            // ChapterInfo stay available.
            result.recommendInfo = recommend.toString();
            result.recommendBook = new ChapterInfo();
            result.recommendBook.gid = recommend.optLong("gid");
            result.recommendBook.bookName = recommend.optString("name");
            result.recommendBook.author = recommend.optString("author");
            result.recommendBook.lastChapter = recommend.optString("last_chapter");
            result.recommendBook.cpSource = recommend.optString("cpsrc");
            result.recommendBook.bookId = recommend.optLong("book_id");
            saveBookType(recommend);
        }
        return result;
    }

    /** The book's legal type ("legal", "pirated", "hijack"), kept as the shelf reads it, when the answer carries it. */
    private static void saveBookType(JSONObject book) {
        // Only answers that carry the field are stored; for {"gid":7,"book_type":"legal"} the call
        // is saveBookType("7", "legal"), and a missing gid becomes "0" since optLong defaults to
        // 0.
        if (book.has("book_type")) {
            StatUtils.saveBookType(String.valueOf(book.optLong("gid")), book.optString("book_type"));
        }
    }
}
