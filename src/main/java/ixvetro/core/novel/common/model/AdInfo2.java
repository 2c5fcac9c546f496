/*
 * Carries one video ad's template, app detail, tracking fields and inline video parts as plain
 * fields for the code that fills and reads them.
 */
package ixvetro.core.novel.common.model;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/** A video ad: its template style, the app detail it carries, and the fields its trackers report. */
public class AdInfo2 {
    public String style;
    public NovelDetailInfo detail;
    public String id;
    /** The ad's landing url, opened on a detail click. */
    public String name;
    public String image;
    public Extra extra;
    public int type;
    public String category;
    /** The feed item's value it came with. */
    public String value;
    /** The inline video ad's parts: title, sign text, cover, video and the app it downloads. */
    public String title;
    public String sign;
    public Cover cover;
    public String videoUrl;
    public DownloadInfo downloadInfo;
    public String pkgName;
    public String downloadUrl;
    public String appName;
    public String versionName;
    public String iconUrl;

    /** The ad's extra part: its id is the landing url when the name has none. */
    public static class Extra {
        public String id;
    }

    public static class Cover {
        public String imageUrl;
    }

    public static class DownloadInfo {
        public String dataSource;
    }
}
