package reader.engine.core.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book the reader has open: its id (the novel's gid as text), name and book type, the reading
 * position (chapter index and offset, chapter id, title and progress) and the book's details. It
 * travels in intents (serialized, or as JSON under {@code book_json_info}).
 */
public class Book implements Serializable {
    public String id;
    public String name;
    public int type;
    public String author;
    public String category;
    public String status;
    public String cover;
    public String source;
    public String extraInfo;
    public String flowParams;
    public boolean legal;
    public int chapterIndex;
    public String chapterOffset;
    public String chapterId;
    public String chapterTitle;
    public int chapterType;
    public float chapterProgress;
    public String readProgress;

    /** The book of a JSON text as {@link #toJson} writes it; null for an empty or bad text. */
    public static Book fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Book book = new Book();
            book.id = object.optString("id", null);
            book.name = object.optString("name", null);
            book.type = object.optInt("type");
            book.author = object.optString("author", null);
            book.category = object.optString("category", null);
            book.status = object.optString("status", null);
            book.cover = object.optString("cover", null);
            book.source = object.optString("source", null);
            book.extraInfo = object.optString("extraInfo", null);
            book.flowParams = object.optString("flowParams", null);
            book.legal = object.optBoolean("legal");
            book.chapterIndex = object.optInt("chapterIndex");
            book.chapterOffset = object.optString("chapterOffset", null);
            book.chapterId = object.optString("chapterId", null);
            book.chapterTitle = object.optString("chapterTitle", null);
            book.chapterType = object.optInt("chapterType");
            book.chapterProgress = (float) object.optDouble("chapterProgress", 0);
            book.readProgress = object.optString("readProgress", null);
            return book;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id).put("name", name).put("type", type).put("author", author)
                    .put("category", category).put("status", status).put("cover", cover).put("source", source)
                    .put("extraInfo", extraInfo).put("flowParams", flowParams).put("legal", legal)
                    .put("chapterIndex", chapterIndex).put("chapterOffset", chapterOffset).put("chapterId", chapterId)
                    .put("chapterTitle", chapterTitle).put("chapterType", chapterType)
                    .put("chapterProgress", (double) chapterProgress).put("readProgress", readProgress);
        } catch (JSONException e) {
            // put fails only on NaN or infinite numbers
        }
        return object;
    }
}
