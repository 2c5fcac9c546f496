/*
 * Holds one chapter's metadata, its ordered content items and a ReaderConfig context, and flattens
 * them into a JSON string. toJsonString asks each ContentItem and the context for their own JSON
 * objects and nests them under "content" and "context".
 */
package app.tts.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterInfo {
    public String chapterId;
    public String category;
    public String title;
    public int index;
    /** The chapter's reading time; the reader sends it to the player divided by 5. */
    public int totalTime;
    public ReaderConfig context = new ReaderConfig(this);
    public List<ContentItem> contents;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.chapterId);
            json.put("category", this.category);
            json.put("title", this.title);
            json.put("index", this.index);
            JSONArray contentList = new JSONArray();
            List<ContentItem> items = this.contents;
            // A null contents list still produces an empty "content" array.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    contentList.put(items.get(i).toJson());
                }
            }
            json.put("content", contentList);
            json.put("context", this.context.toJson());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building the JSON is printed, and the caller gets null.
        return null;
    }

    public ReaderConfig getContext() {
        // Recreates a default config if the field was set to null.
        if (this.context == null) {
            this.context = new ReaderConfig(this);
        }
        return this.context;
    }
}
