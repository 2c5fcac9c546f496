package ixvetro.core.novel.common.model;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/** A video ad: its template style and the app detail it carries. */
public class AdInfo2 {
    public String style;
    public NovelDetailInfo detail;
}
