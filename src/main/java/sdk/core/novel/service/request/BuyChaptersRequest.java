/*
 * Immutable request. BaseRequest uses path for the URL and parse for the answer, which becomes a
 * PriceInfo.
 */
package sdk.core.novel.service.request;

import android.net.Uri;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.framework.core.price.bean.PriceInfo;

/**
 * The price of chapters of a book, or (count above 0) their purchase: GET /boxnovel/buychapters?gid=..&cids=a|b
 * with where it is asked from, the pay type and the chapter count; answered as a PriceInfo.
 */
public class BuyChaptersRequest extends BaseRequest {
    public final long gid;
    public final String cids;
    public final String from;
    public final int type;
    public final int count;

    public BuyChaptersRequest(long gid, String cids, String from, int type, int count) {
        this.gid = gid;
        this.cids = cids;
        this.from = from;
        this.type = type;
        this.count = count;
    }

    @Override
    protected String path() {
        // cids and from are URI-encoded, so "|" becomes %7C. The numbers go in as written: gid 12,
        // cids "a|b", from "x", type 1 and count 0 give ?gid=12&cids=a%7Cb&from=x&type=1&count=0.
        return "/boxnovel/buychapters?gid=" + gid + "&cids=" + Uri.encode(cids) + "&from=" + Uri.encode(from)
                + "&type=" + type + "&count=" + count;
    }

    @Override
    protected Object parse(JSONObject json) {
        return PriceInfo.fromJson(json);
    }
}
