/*
 * A plain holder. createAdContent never sets tagList, so tagList may be null there, while
 * labelList is always a list.
 */
package novel.core.sdk.module.adcore.feed.bean;

import java.util.List;

import app.novel.sdk.data.response.ResponseItem;

/** The ad item of a feed ad's content, its position id, tags and labels. */
public class AdContentInfo {
    public ResponseItem item;
    public String posId;
    public List<String> tagList;
    public List<String> labelList;
}
