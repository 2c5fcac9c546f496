package app.novel.sdk.ui.widget.detail.request;

/**
 * An ad app to download: its package name (url), where to fetch it, and the content type and
 * source it is reported under.
 */
public class DownloadRequest {
    public String url;
    public String downloadUrl;
    public String type;
    public String source;
}
