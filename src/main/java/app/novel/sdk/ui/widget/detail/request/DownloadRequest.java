/*
 * Describes one ad app download: what is fetched and how it is reported.
 */
package app.novel.sdk.ui.widget.detail.request;

/**
 * An ad app to download: its package name (url), where to fetch it, and the content type and
 * source it is reported under; for an ad, its title, sign, open URL, extra param and log group.
 */
public class DownloadRequest {
    /**
     * Holds the package name, not the address; downloadUrl is what is fetched.
     */
    public String url;
    public String downloadUrl;
    public String type;
    public String source;
    public String title;
    public String adSign;
    public String openUrl;
    public String extraParam;
    public String logGroup;
}
