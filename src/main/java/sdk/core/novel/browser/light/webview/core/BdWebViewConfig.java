/*
 * Wraps a web view's settings so callers reach them through the core's config.
 */
package sdk.core.novel.browser.light.webview.core;

import sdk.core.webkit.settings.KernelWebSettings;

/**
 * Configuration of a light-browser web view: its settings.
 */
public class BdWebViewConfig {
    public KernelWebSettings settings;

    public BdWebViewConfig(KernelWebSettings settings) {
        this.settings = settings;
    }
}
