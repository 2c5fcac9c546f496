/*
 * Pairs the inherited slot group with its placement details; info stays null until a caller fills
 * it, as createAdContent does.
 */
package novel.core.sdk.module.adcore.feed.bean;

import ixvetro.core.novel.module.ad.inner.model.AdSlotGroup;

/** A feed ad's content: an ad slot group (its template item first) with the item's placement info. */
public class AdContent extends AdSlotGroup {
    public AdContentInfo info;
}
