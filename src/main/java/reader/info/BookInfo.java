/*
 * Serializable book record with three constructors. The basic one sets id, name and file path, and
 * the two shelf constructors chain to it, then add shelf fields. toJson writes a chosen subset of
 * fields, and parse reads the same keys back with defaults for absent ones. Fields outside that
 * subset, such as filePath, sourceUrl, fileName and the page values, do not survive the round
 * trip. buildKey joins the id and the type for the shelf.
 */
package reader.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book as the reader hands it to its host: id, name and local file. It travels in intents
 * (serialized as {@code book_info}, or as its JSON under {@code book_json_info}); the voice player
 * takes it as its book.
 */
public class BookInfo extends vendor.core.novel.data.BookInfo implements Serializable {
    public String bookId;
    public String name;
    public String filePath;
    /** The book's details as JSON (author, cover_image_url, last_update_time). */
    public String extraInfo;
    public String novelId;
    /** A book read from a web source; its chapter ids are the source's links. */
    public boolean isPirated;
    public boolean isPreview;
    public String sourceUrl;
    public String chapterId;
    public String chapterName;
    /**
     * -1 means no chapter index is known; parse also defaults to -1.
     */
    public int chapterIndex = -1;
    /** "chapter:paragraph:char" */
    public String chapterOffset;
    public float progress;
    public int pageCount;
    public float pageProgress;
    public int pageStart;
    public boolean gotoLast;
    public int oldPosition = -1;
    public String oldPositionKey;

    public BookInfo() {
    }

    /** The file name the shelf keeps the book under, its type and flags, its download and the shelf's key of it. */
    public String fileName;
    public int bookType;
    public String flags;
    public long fileSize;
    /**
     * Starts at -1; only the downloaded-book constructor sets it.
     */
    public long downloadId = -1;
    public String author;
    public String coverUrl;
    public String lastChapter;
    public long serverBookId;
    public String readLocation;
    public String lastReadInfo;
    public String uniqueKey;
    /** The book's category and serial status, where the reader was opened from, the read-flow bar's parameters. */
    public String category;
    public String status;
    public String source;
    public String flowParams;
    /** A book the novel server holds the rights of. */
    public boolean legal;
    public int chapterType;
    public float chapterProgress;
    public String readProgress;

    /** A downloaded book the shelf opens from its file. */
    public BookInfo(String bookId, String fileName, int bookType, String flags, String extraInfo, String filePath,
            long fileSize, long downloadId) {
        // Chains with a null name, so name stays null; sourceUrl and the chapter fields keep their
        // defaults.
        this(bookId, null, filePath);
        this.fileName = fileName;
        this.bookType = bookType;
        this.flags = flags;
        this.extraInfo = extraInfo;
        this.fileSize = fileSize;
        this.downloadId = downloadId;
    }

    /** An online book the shelf opens: its source, author, cover, latest chapter and the server's book id. */
    public BookInfo(String bookId, String fileName, int bookType, String flags, String extraInfo, String sourceUrl,
            String chapterId, String chapterName, String author, String coverUrl, String lastChapter, long serverBookId) {
        // Passes a null name and file path, so filePath stays null for this book; downloadId stays
        // -1.
        this(bookId, null, null);
        this.fileName = fileName;
        this.bookType = bookType;
        this.flags = flags;
        this.extraInfo = extraInfo;
        this.sourceUrl = sourceUrl;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.author = author;
        this.coverUrl = coverUrl;
        this.lastChapter = lastChapter;
        this.serverBookId = serverBookId;
    }

    /** The shelf's key of the book: its id and type. */
    public String buildKey() {
        // For example, id "100" with type 1 gives "100_1"; a null id gives "null_1", since string
        // concatenation prints null.
        return bookId + "_" + bookType;
    }

    public BookInfo(String bookId, String name, String filePath) {
        this.bookId = bookId;
        this.name = name;
        this.filePath = filePath;
    }

    /** The book and its read position as JSON (the log, the voice player, {@code book_json_info}). */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // On Android's JSONObject, a null value leaves its key out. A NaN or infinite
            // chapterProgress makes put throw, and the keys after it are then missing.
            json.put("bookId", bookId).put("chapterId", chapterId).put("chapterIndex", chapterIndex)
                    .put("chapterOffset", chapterOffset).put("gotoLast", gotoLast)
                    .put("name", name).put("coverUrl", coverUrl).put("bookType", bookType).put("author", author)
                    .put("chapterName", chapterName).put("extraInfo", extraInfo).put("category", category)
                    .put("status", status).put("source", source).put("flowParams", flowParams).put("legal", legal)
                    .put("chapterType", chapterType).put("chapterProgress", (double) chapterProgress)
                    .put("readProgress", readProgress);
        } catch (JSONException e) {
            // the values are plain
        }
        return json;
    }

    /** A book from its toJson form; null for anything else. */
    public static BookInfo parse(String text) {
        // Null text gives null; text that is not a JSON object, an empty string included, throws
        // JSONException and also gives null.
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // Only the id goes through the constructor; name is filled below, and file path stays
            // null.
            BookInfo info = new BookInfo(json.optString("bookId", null), null, null);
            info.chapterId = json.optString("chapterId", null);
            // Absent keys take the same defaults as a new object: chapterIndex -1, other numbers
            // 0, booleans false and strings null.
            info.chapterIndex = json.optInt("chapterIndex", -1);
            info.chapterOffset = json.optString("chapterOffset", null);
            info.gotoLast = json.optBoolean("gotoLast");
            info.name = json.optString("name", null);
            info.coverUrl = json.optString("coverUrl", null);
            info.bookType = json.optInt("bookType");
            info.author = json.optString("author", null);
            info.chapterName = json.optString("chapterName", null);
            info.extraInfo = json.optString("extraInfo", null);
            info.category = json.optString("category", null);
            info.status = json.optString("status", null);
            info.source = json.optString("source", null);
            info.flowParams = json.optString("flowParams", null);
            info.legal = json.optBoolean("legal");
            info.chapterType = json.optInt("chapterType");
            // Reads the double that toJson wrote and narrows it back to float.
            info.chapterProgress = (float) json.optDouble("chapterProgress", 0);
            info.readProgress = json.optString("readProgress", null);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** "0" a free book; the reader's page type (2 the default priority); the log data of where it was opened. */
    public String priceFlag;
    public int pageType;
    public String logExtra;
}
