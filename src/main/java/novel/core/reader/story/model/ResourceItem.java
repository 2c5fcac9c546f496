/*
 * Holds one chapter entry as plain public fields. fromJson fills them from the server's JSON, and
 * toJson writes them back under the same keys, so an entry saved with toJson reads back through
 * fromJson with the same values. Missing keys take org.json's defaults: empty strings, zero
 * numbers, and "1" for the version.
 */
package novel.core.reader.story.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chapter resource of a book's list: its word count and size; as a catalog entry also its chapter id, title,
 * link, hash, type (2 a paid book's entry), status (0 readable), version, order and the note on it.
 */
public class ResourceItem {
    /**
     * Read from "word_count" rather than a key named after the field; 0 when the key is absent.
     */
    public long wordCount;
    public long size;

    public long getWordCount() {
        return wordCount;
    }

    public long getSize() {
        return size;
    }

    public String chapterId;
    public String title;
    public String url;
    public String hash;
    public int type;
    public int status;
    /**
     * Defaults to "1" both for an item built directly and for JSON that carries no version key.
     */
    public String version = "1";
    public int order;
    /**
     * Character range of the note, taken from the nested note object; both stay 0 when there is
     * none.
     */
    public int noteStart;
    public int noteEnd;
    public String noteText;
    public String noteType;
    public String noteExtra;

    /** An entry of the server's catalog JSON ("cid", "title", "url", "hash", "type", "status", "version", "order", "note"). */
    public static ResourceItem fromJson(JSONObject json) {
        // Every opt call tolerates a missing or mistyped key, so a partial entry still yields an
        // item instead of throwing.
        ResourceItem item = new ResourceItem();
        item.chapterId = json.optString("cid");
        item.title = json.optString("title");
        item.url = json.optString("url");
        item.hash = json.optString("hash");
        item.type = json.optInt("type");
        item.status = json.optInt("status");
        item.version = json.optString("version", "1");
        item.order = json.optInt("order");
        item.wordCount = json.optLong("word_count");
        item.size = json.optLong("size");
        // optJSONObject returns null when "note" is absent or is not an object, and that skips the
        // block, leaving the note strings null and the range 0.
        JSONObject note = json.optJSONObject("note");
        if (note != null) {
            item.noteStart = note.optInt("start");
            item.noteEnd = note.optInt("end");
            item.noteText = note.optString("text");
            item.noteType = note.optString("type");
            item.noteExtra = note.optString("extra");
        }
        return item;
    }

    public JSONObject toJson() throws JSONException {
        // In org.json, put with a null value removes the key, so a null title or hash is left out
        // of the JSON instead of being written as null.
        JSONObject json = new JSONObject().put("cid", chapterId).put("title", title).put("url", url)
                .put("hash", hash).put("type", type).put("status", status).put("version", version).put("order", order)
                .put("word_count", wordCount).put("size", size);
        // A parsed note always has text and type set, possibly to empty strings, so it survives a
        // round trip. An item that never had a note writes none.
        if (noteText != null || noteType != null) {
            json.put("note", new JSONObject().put("start", noteStart).put("end", noteEnd).put("text", noteText)
                    .put("type", noteType).put("extra", noteExtra));
        }
        return json;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public int getOrder() {
        return order;
    }

    public int getNoteStart() {
        return noteStart;
    }

    public int getNoteEnd() {
        return noteEnd;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getNoteType() {
        return noteType;
    }

    public String getNoteExtra() {
        return noteExtra;
    }
}
