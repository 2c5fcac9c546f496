package reader.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book as the reader hands it to its host: id, name and local file.
 */
public class BookInfo {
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

    public BookInfo(String bookId, String name, String filePath) {
        this.bookId = bookId;
        this.name = name;
        this.filePath = filePath;
    }

    /** The read position as JSON, for the log. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bookId", bookId).put("chapterId", chapterId).put("chapterIndex", chapterIndex)
                    .put("chapterOffset", chapterOffset).put("gotoLast", gotoLast);
        } catch (JSONException e) {
            // the values are plain
        }
        return json;
    }

    /** A book from its toJson form; null for anything else. */
    public static BookInfo parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BookInfo info = new BookInfo(json.optString("bookId", null), null, null);
            info.chapterId = json.optString("chapterId", null);
            info.chapterIndex = json.optInt("chapterIndex", -1);
            info.chapterOffset = json.optString("chapterOffset", null);
            info.gotoLast = json.optBoolean("gotoLast");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
