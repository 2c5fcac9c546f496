/*
 * Builds the catalog query from gid, cid and three optional strings, and turns the answer into a
 * Catalog whose bookId is never null or empty. encode is shared with the other requests in this
 * package, so null values always become empty parameters.
 */
package novel.core.reader.story.task;

import android.net.Uri;

import org.json.JSONObject;

import app.story.loader.model.Catalog;
import ixvetro.client.core.reader.request.net.BaseRequest;

/**
 * A book's catalog from the novel server: GET /boxnovel/catalog?gid=..&cid=.. with the catalog key and the source
 * tag (the last chapter id known) when set, and the tag of who asks; answered as a Catalog's JSON.
 */
public class CatalogRequest extends BaseRequest {
    public final long gid;
    public final String cid;
    public String requestTag;
    public String catalogKey;
    public String sourceTag;

    public CatalogRequest(long gid, String cid) {
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    protected String path() {
        return "/boxnovel/catalog?gid=" + gid + "&cid=" + encode(cid) + "&catalog_key=" + encode(catalogKey)
                + "&source_tag=" + encode(sourceTag) + "&tag=" + encode(requestTag);
    }

    @Override
    protected Object parse(JSONObject json) {
        Catalog catalog = Catalog.fromJson(json);
        // When the answer carries no book id, the requested gid is used instead; gid 42 gives
        // bookId "42".
        if (catalog.bookId == null || catalog.bookId.isEmpty()) {
            catalog.bookId = String.valueOf(gid);
        }
        return catalog;
    }

    static String encode(String value) {
        // Uri.encode escapes every character outside the unreserved set, so an id containing & or
        // = cannot split the query.
        return value == null ? "" : Uri.encode(value);
    }
}
