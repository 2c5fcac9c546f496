package ixvetro.core.novel.module.toolkit.download;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/** What an ad's download is about: the app's detail and the ad's log data. */
public class DownloadTaskInfo {
    public final NovelDetailInfo detail;
    public final String extData;

    public DownloadTaskInfo(NovelDetailInfo detail, String extData) {
        this.detail = detail;
        this.extData = extData;
    }
}
