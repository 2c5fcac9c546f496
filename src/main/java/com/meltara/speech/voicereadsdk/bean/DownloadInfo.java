/*
 * Describes one APK download started from a web landing page: the source url and the local save
 * path, both read back through getters, plus a title, a description and the ad's log and tag ids,
 * which have setters only.
 */
package com.meltara.speech.voicereadsdk.bean;

/** An APK download a web landing page starts: where from, where to, and the ad it is for. */
public class DownloadInfo {

    private String url;
    private String savePath;
    private String title;
    private String description;
    private String logId;
    private String tagId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
