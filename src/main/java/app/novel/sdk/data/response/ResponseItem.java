/*
 * Carries one response item, whose fields serve several block kinds. It can be an app detail with
 * its messages, an ad material with its texts, images and download, a hypertext ad with its links,
 * or a feed ad with its kind and video. toAdInfo turns a video item into an AdInfo2 for the inline
 * player. A item without a video yields no ad.
 */
package app.novel.sdk.data.response;

import java.util.List;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/**
 * One item of a block: the app detail it carries and the error message that goes with it; as an
 * ad's material, its template style, texts, images, sign, download and the provider's extra info.
 */
public class ResponseItem {
    public NovelDetailInfo detailInfo;
    public String message;
    public String defaultMessage;
    public String style;
    public String title;
    public String subtitle;
    public List<String> imageUrls;
    public String adSign;
    public String downloadUrl;
    public String identifiedName;
    public ExtInfo ext;

    /** The material's extra info: the provider that serves the ad itself. */
    public static class ExtInfo {
        public String provider;
    }

    /** As a hypertext ad: where a click goes, its detail page, its text and its trackers (objects with click_url / show_url). */
    public String clickUrl;
    public String showUrl;
    public String desc;
    public org.json.JSONArray trackers;

    /** The item's kind as a feed ad ("largeVideo", "largeVideoDownload", ...), its value, and its video. */
    public String type;
    public String value;
    public String videoUrl;

    /** The video ad this item carries; null when it has no video. */
    public ixvetro.core.novel.common.model.AdInfo2 toAdInfo() {
        // An item without a video URL, null or empty, yields no ad at all.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return null;
        }
        ixvetro.core.novel.common.model.AdInfo2 ad = new ixvetro.core.novel.common.model.AdInfo2();
        // The item's feed kind becomes the ad's style.
        ad.style = type;
        ad.title = title;
        ad.sign = adSign;
        ad.videoUrl = videoUrl;
        ad.detail = detailInfo;
        ad.downloadUrl = downloadUrl;
        // Only the first image becomes the cover. For example, ["a","b"] gives cover.imageUrl "a".
        // With no images the cover keeps the value AdInfo2 starts with.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ad.cover = new ixvetro.core.novel.common.model.AdInfo2.Cover();
            ad.cover.imageUrl = imageUrls.get(0);
        }
        return ad;
    }

    /**
     * Not carried into the ad built by toAdInfo.
     */
    public ixvetro.core.novel.common.model.AdInfo2.Extra extra;
}
