/*
 * Called once per finished page load, with the URL that finished.
 */
package sdk.core.novel.browser.page;

/**
 * Told when a bound browser page has finished loading.
 */
public interface PageCallback {
    void onPageFinished(String url);
}
