/*
 * Adds nothing to BdWebViewCore: it only passes the given BdSailorWebView to the superclass
 * constructor, so callers can refer to the core by this type.
 */
package novel.core.lib.common.lib.sailor.web;

import com.baidu.browser.sailor.BdSailorWebView;

import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * The reader's footer page: the light browser's web view core over the web view of a light-browser page
 * (see {@code NovelLightBrowserWebViewWarpper.getWebHolder}).
 */
public class WebHolder extends BdWebViewCore {
    public WebHolder(BdSailorWebView webView) {
        super(webView);
    }
}
