/*
 * Keeps a single eagerly created instance that records what the footer bar was last loaded for.
 * load stores the page type, source and the current text-size setting, and then needs apply before
 * applied is true. A repeat load for the same type and source is skipped unless refresh is set.
 */
package novel.core.lib.reader.bar;

import java.lang.ref.WeakReference;

import ixvetro.core.novel.util.NovelUtils;
import novel.core.lib.web.bridge.NovelJsBridge;

/**
 * The reader's footer bar (the web bar bindFooter puts under the page): the bridge of its page (held weakly,
 * so a closed reader's web view is not kept), the page type and source it was loaded for, and its font size,
 * the app's text size setting. load reads them for a book; apply marks them in force for the bar.
 */
public final class ReaderBarManager {
    private static final ReaderBarManager INSTANCE = new ReaderBarManager();
    public WeakReference<NovelJsBridge> bridgeRef;
    /**
     * Read once when the class is loaded, through the eager INSTANCE, and read again on every real
     * load.
     */
    public int fontSize = NovelUtils.getTextSizeSetting();
    public int pageType;
    public String source;
    public boolean loaded;
    public boolean applied;

    private ReaderBarManager() {
    }

    public static ReaderBarManager getInstance() {
        return INSTANCE;
    }

    /** Loads the bar's settings for the page type and source; again only when asked to refresh or they changed. */
    public synchronized void load(boolean refresh, int pageType, String source) {
        // Compares sources so that two nulls count as equal, and a first call never counts as the
        // same because loaded is still false.
        boolean same = loaded && this.pageType == pageType
                && (this.source == null ? source == null : this.source.equals(source));
        if (same && !refresh) {
            return;
        }
        this.pageType = pageType;
        this.source = source;
        fontSize = NovelUtils.getTextSizeSetting();
        loaded = true;
        // A fresh load clears applied, so the caller must call apply again for the new values.
        applied = false;
    }

    public synchronized void apply() {
        // An apply before any load leaves applied false.
        applied = loaded;
    }
}
