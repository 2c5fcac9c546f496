/*
 * A fixed snapshot of one download's state: all four fields are final and set by the constructor.
 * Progress is a String rather than a number, so the caller formats the percent before building the
 * snapshot.
 */
package com.meltara.speech.voicereadsdk.bean;

/** The download state a web landing page's script hears (as JSON): the app, the progress (percent) and whether it is done. */
public class WebDownloadInfoBean {

    public final String appName;
    public final String packageName;
    public final String progress;
    public final boolean finished;

    public WebDownloadInfoBean(String appName, String packageName, String progress, boolean finished) {
        this.appName = appName;
        this.packageName = packageName;
        this.progress = progress;
        this.finished = finished;
    }
}
