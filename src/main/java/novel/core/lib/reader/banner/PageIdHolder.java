/*
 * One shared instance whose pageId is null until setPageId; ReaderUtils.getCurrentPage parses it
 * as an int.
 */
package novel.core.lib.reader.banner;

/** The id of the page the reader shows now, as the reader reports it. */
public final class PageIdHolder {
    private static final PageIdHolder INSTANCE = new PageIdHolder();
    public String pageId;

    public static PageIdHolder getInstance() {
        return INSTANCE;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
