/*
 * An immutable pair of an ad-free trigger rule and the page id, both fixed at construction.
 */
package s.c.d.m.l.e.a;

import novel.sdk.ad.reward.rule.AdTriggerRule;

/** The ad-free offer the reward text under a reader ad shows: its trigger rule and the page. */
public class AdBannerData {
    public final AdTriggerRule rule;
    public final String pageId;

    public AdBannerData(AdTriggerRule rule, String pageId) {
        this.rule = rule;
        this.pageId = pageId;
    }
}
