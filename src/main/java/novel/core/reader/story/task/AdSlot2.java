/*
 * Builds the query for one chapter's content request and parses the answer. start and startNow
 * return false without sending anything when cid or type is empty, so type must be set before
 * either is called. priority and cacheKey are read only when the path is built, so they must also
 * be set first.
 */
package novel.core.reader.story.task;

import android.text.TextUtils;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.core.reader.story.model.ContentResponse;

/**
 * A chapter's content task on the novel server: GET /boxnovel/&lt;type&gt;?gid=..&cid=.. (type "viewcontent"), with
 * the chapter's extra key, whether it is a preload, its priority and the book's cache key; answered as a
 * ContentResponse. start queues it in the background, startNow runs it on the calling thread.
 */
public class AdSlot2 extends BaseRequest {
    public final long gid;
    public final String suffix;
    public final String cid;
    public final boolean preload;
    public String type;
    public int priority;
    public String cacheKey;

    public AdSlot2(long gid, String suffix, String cid, boolean preload) {
        this.gid = gid;
        this.suffix = suffix;
        this.cid = cid;
        this.preload = preload;
    }

    /** False when the task cannot start: no chapter or no kind of content to ask for. */
    public boolean start() {
        // The && chain short-circuits, so execute runs only when both strings are non-empty, and
        // its result becomes the return value.
        return !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type) && execute();
    }

    public boolean startNow() {
        return !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type) && executeNow();
    }

    @Override
    protected String path() {
        // Every string part except type goes through CatalogRequest.encode, so a null suffix or
        // cacheKey becomes an empty parameter. Example: gid 7, cid "a b" and preload true give
        // "?gid=7&cid=a%20b&...&preload=1".
        return "/boxnovel/" + type + "?gid=" + gid + "&cid=" + CatalogRequest.encode(cid) + "&extra="
                + CatalogRequest.encode(suffix) + "&preload=" + (preload ? 1 : 0) + "&priority=" + priority
                + "&cache_key=" + CatalogRequest.encode(cacheKey);
    }

    @Override
    protected Object parse(JSONObject json) {
        return ContentResponse.fromJson(json);
    }
}
