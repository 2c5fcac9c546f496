/*
 * Wraps a WebView's settings so that one call switches scripts and DOM storage together.
 */
package sdk.core.webkit.settings;

import android.webkit.WebSettings;

/**
 * Settings of a browser page: the web view's own settings, and whether scripts and storage are on.
 */
public class KernelWebSettings {
    public WebSettings settings;

    public KernelWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    /** Turns the page's JavaScript and DOM storage on or off. */
    public void setEnabled(boolean enabled) {
        // Through this method both flags always take the same value; neither can be enabled alone.
        settings.setJavaScriptEnabled(enabled);
        settings.setDomStorageEnabled(enabled);
    }
}
