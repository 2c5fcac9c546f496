/*
 * A plain mutable holder of a response item and a page id, both null until set.
 */
package s.c.d.m.g.f.b;

import app.novel.sdk.data.response.ResponseItem;

/** The ad of a reader page: the response's item and the page it is shown on. */
public class AdItemDetail {
    public ResponseItem item;
    public String pageId;
}
