/*
 * Turns an ad response into the wrappers that the chapter tail and the reader slot display. Each
 * factory takes the first item of the response's first block, stores it both in a detail object
 * and as the material of a new first slot item, and returns null when there is nothing to show.
 * isAdEnabled just inverts the app's ad-hidden setting.
 */
package novel.core.sdk.module.toolkit.common;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.net.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.story.loader.AppSettings;
import app.story.loader.BookUtils;
import ixvetro.core.novel.module.ad.inner.model.AdSlotItem;
import novel.core.sdk.module.adcore.feed.bean.AdContent;
import novel.core.sdk.module.adcore.feed.bean.AdContentInfo;

/** The chapter tail's ad helpers: whether ads show, and a response's first item as ad content. */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static boolean isAdEnabled() {
        return !AppSettings.isAdHidden();
    }

    /** The first item of the response's first block, with the position and its label; null without one. */
    public static AdContent createAdContent(NovelResponse response, String labelText, String posId) {
        ResponseBlock block = BookUtils.getResponseBlock(response);
        // A null block, a null item list and an empty item list all return null, so callers handle
        // a single "no ad" case.
        if (block == null || block.items == null || block.items.isEmpty()) {
            return null;
        }
        AdContent content = new AdContent();
        content.info = new AdContentInfo();
        // Only the first item is used; any further items in the block are dropped.
        content.info.item = block.items.get(0);
        content.info.posId = posId;
        List<String> labels = new ArrayList<>();
        // A null label gives an empty list rather than a list that holds null.
        if (labelText != null) {
            labels.add(labelText);
        }
        content.info.labelList = labels;
        // info.item and first.material refer to the same item object, so both describe one ad.
        content.first = new AdSlotItem();
        content.first.material = content.info.item;
        return content;
    }

    /** The reader ad slot's ad: the first item of the response's first block on its page; null without one. */
    public static s.c.d.m.g.f.b.AdItemWrapper createAdItem(NovelResponse response, String adType, String pageId) {
        ResponseBlock block = BookUtils.getResponseBlock(response);
        if (block == null || block.items == null || block.items.isEmpty()) {
            return null;
        }
        // Mirrors createAdContent, but records a page id instead of a position and label; adType
        // is not read.
        s.c.d.m.g.f.b.AdItemWrapper wrapper = new s.c.d.m.g.f.b.AdItemWrapper();
        wrapper.detail = new s.c.d.m.g.f.b.AdItemDetail();
        wrapper.detail.item = block.items.get(0);
        wrapper.detail.pageId = pageId;
        wrapper.first = new AdSlotItem();
        wrapper.first.material = wrapper.detail.item;
        return wrapper;
    }
}
