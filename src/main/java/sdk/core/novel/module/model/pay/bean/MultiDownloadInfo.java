/*
 * Plain public data holder, filled by fromJson from the multi-chapter part of a price answer.
 */
package sdk.core.novel.module.model.pay.bean;

import org.json.JSONObject;

/**
 * The multi-chapter download facts of a book ("multi" of the price answer): the reader's membership (vipStatus 1
 * a member), whether the whole book is free, whether nothing starts selected, the VIP banner's text and the link
 * that explains downloading.
 */
public class MultiDownloadInfo {
    public int vipStatus;
    public boolean free;
    public boolean defaultUnselected;
    public String bannerText;
    public String explainUrl;

    /**
     * The opt getters never throw on a missing key. For example, {} gives vipStatus 0 (not a
     * member), free and defaultUnselected false (not free, preselected) and empty banner text and
     * link.
     */
    public static MultiDownloadInfo fromJson(JSONObject json) {
        MultiDownloadInfo info = new MultiDownloadInfo();
        info.vipStatus = json.optInt("vip_status");
        info.free = json.optBoolean("free");
        info.defaultUnselected = json.optBoolean("default_unselected");
        info.bannerText = json.optString("vip_banner");
        info.explainUrl = json.optString("explain_url");
        return info;
    }
}
