package sdk.core.novel.browser.env;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import sdk.core.novel.browser.page.PageCallback;

/**
 * Build settings of the novel part's browser pages, and the binding of page callbacks to their web views.
 */
public final class AppContext {
    public static final boolean DEBUG = false;
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** Binds the page callback to the web view: it is told when the view's pages finish. */
    public void bind(NovelLightBrowserWebViewWarpper webView, PageCallback callback, Object extra) {
        webView.pageCallback = callback;
    }
}
