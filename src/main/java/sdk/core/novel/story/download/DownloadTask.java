/*
 * Offline-package request: start runs BaseRequest.execute, and parse turns the answer into an
 * OfflineInfo.
 */
package sdk.core.novel.story.download;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;
import sdk.core.novel.story.offline.OfflineInfo;
import sdk.core.novel.ui.theme.base.dialog.list.item.TotalItem;

/**
 * A book's offline package from the novel server: GET /boxnovel/offline?gid=..&cid=.. (cid the last chapter the
 * device holds), answered as {"size","free","type"}: its size in bytes, whether it is free, and what the download
 * needs (100 the whole book, 101 paying first, 200 signing in).
 */
public class DownloadTask extends BaseRequest {
    public final long gid;
    public String cid;

    public DownloadTask(long gid) {
        this.gid = gid;
    }

    public boolean start() {
        return execute();
    }

    @Override
    protected String path() {
        // While cid is null an empty cid parameter is sent; otherwise it is URI-encoded.
        return "/boxnovel/offline?gid=" + gid + "&cid=" + (cid == null ? "" : android.net.Uri.encode(cid));
    }

    @Override
    protected Object parse(JSONObject json) {
        OfflineInfo info = new OfflineInfo();
        info.size = json.optLong("size");
        info.isFree = json.optBoolean("free");
        // A missing type defaults to 100, and the TotalItem gets an empty first argument. A
        // missing size gives 0 and a missing free gives false.
        info.totalItem = new TotalItem("", json.optInt("type", 100));
        return info;
    }
}
