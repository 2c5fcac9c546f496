/*
 * Carries one catalog between the server's JSON and the app. fromJson reads every field with opt
 * getters, so missing keys become "" or false, and a missing or non-array "items" leaves the list
 * empty. toJson writes the same key names back. Each entry goes through ResourceItem.fromJson on
 * the way in and ResourceItem.toJson on the way out, so a parse followed by toJson keeps the same
 * keys.
 */
package app.story.loader.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.core.reader.story.model.ResourceItem;

/**
 * A chapter's catalog as the server answers it; its id is the chapter's. The book's catalog ("catalog" of the novel
 * server, or the copy the data service keeps on disk) adds its entries, whether it is valid, its key, whether it
 * replaces everything kept before ("update_all"), the source tag (the last chapter id asked) and the offline
 * package's path key.
 */
public class Catalog {
    public String id;

    public Catalog(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String bookId;
    /**
     * Mutable and shared: getItems hands out this same list, so changes made through it change the
     * catalog.
     */
    public List<ResourceItem> items = new ArrayList<>();
    public boolean valid;
    public String catalogKey;
    public boolean updateAll;
    public String sourceTag;
    public String pathKey;

    public static Catalog fromJson(JSONObject json) {
        Catalog catalog = new Catalog(json.optString("id"));
        catalog.bookId = json.optString("gid");
        catalog.valid = json.optBoolean("valid");
        catalog.catalogKey = json.optString("catalog_key");
        catalog.updateAll = json.optBoolean("update_all");
        catalog.sourceTag = json.optString("source_tag");
        catalog.pathKey = json.optString("path_key");
        JSONArray list = json.optJSONArray("items");
        // Entries that are not JSON objects, such as a bare number, are skipped, so items may be
        // shorter than the array.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                catalog.items.add(ResourceItem.fromJson(item));
            }
        }
        return catalog;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (ResourceItem item : items) {
            list.put(item.toJson());
        }
        // Under org.json's put, a null value leaves its key out, so a catalog built with a null id
        // writes no "id". Catalogs made by fromJson hold "" instead.
        return new JSONObject().put("id", id).put("gid", bookId).put("valid", valid).put("catalog_key", catalogKey)
                .put("update_all", updateAll).put("source_tag", sourceTag).put("path_key", pathKey).put("items", list);
    }

    public List<ResourceItem> getItems() {
        return items;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isValid() {
        return valid;
    }

    public String getCatalogKey() {
        return catalogKey;
    }

    public boolean isUpdateAll() {
        return updateAll;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getPathKey() {
        return pathKey;
    }
}
