/*
 * Identifies where an app download or jump came from, through public fields that are either copied
 * from an ad detail by createFromSingleAdDetail or set one by one.
 */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Which ad, log and page an app download or jump came from.
 */
public class BaseAppInfo {

    public String adId;
    public String logId;
    public String tagId;
    public String packageName;
    public String fromPage;

    /**
     * Copies adId, logId, tagId and packageName from the detail. fromPage stays null until
     * setFromPage is called, and a null detail throws NullPointerException.
     */
    public static BaseAppInfo createFromSingleAdDetail(SingleAdDetailResult detail) {
        BaseAppInfo info = new BaseAppInfo();
        info.adId = detail.adId;
        info.logId = detail.logId;
        info.tagId = detail.tagId;
        info.packageName = detail.packageName;
        return info;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
