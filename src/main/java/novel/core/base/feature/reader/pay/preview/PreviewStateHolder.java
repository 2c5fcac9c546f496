/*
 * Holds one shared pending flag and page URL; the owner sets both fields directly and asks
 * isPending whether a given page is the one waiting.
 */
package novel.core.base.feature.reader.pay.preview;

/**
 * A pay preview waiting to be shown again for a chapter page (by URL), as after a fold screen
 * changes its size.
 */
public class PreviewStateHolder {
    private static final PreviewStateHolder INSTANCE = new PreviewStateHolder();

    public boolean pending;
    public String url;

    public static PreviewStateHolder getInstance() {
        return INSTANCE;
    }

    public boolean isPending(String pageUrl) {
        // Needs the flag to be set and an exact, case-sensitive URL match; a null stored URL never
        // matches, not even a null pageUrl.
        return pending && url != null && url.equals(pageUrl);
    }
}
