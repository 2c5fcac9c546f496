package sdk.core.novel.browser.env;

/**
 * Build settings of the novel part's browser pages.
 */
public final class AppContext {
    public static final boolean DEBUG = false;
}
