/*
 * Requests the resource list of one page and parses it into ResourceItem entries. parse also
 * stores the answer's extra string on the request object itself, so callers read extra only after
 * parsing has run.
 */
package novel.core.reader.story.task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.core.reader.story.model.ResourceItem;

/**
 * The resources of a clicked page (its links) from the novel server: GET /boxnovel/resourcelist?gid=..&cid=..&path=..
 * answered as {"items":[{"url","title"}...],"extra":..}; the answer's extra is kept for the reader.
 */
public class ResourceListener extends BaseRequest {
    public final long gid;
    public final String pagePath;
    public final String cid;
    public String extra;

    public ResourceListener(long gid, String path, String cid) {
        this.gid = gid;
        this.pagePath = path;
        this.cid = cid;
    }

    @Override
    protected String path() {
        return "/boxnovel/resourcelist?gid=" + gid + "&cid=" + CatalogRequest.encode(cid) + "&path="
                + CatalogRequest.encode(pagePath);
    }

    @Override
    protected Object parse(JSONObject json) {
        // optString yields an empty string, not null, when the answer has no extra.
        extra = json.optString("extra");
        List<ResourceItem> items = new ArrayList<>();
        JSONArray list = json.optJSONArray("items");
        // A missing items array yields an empty list, not null. Entries that are not JSON objects
        // are skipped, so the list can be shorter than the array.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                items.add(ResourceItem.fromJson(item));
            }
        }
        return items;
    }
}
