/*
 * Guards a single prefill of NgWebViewPool with a static flag under the class lock, so repeated or
 * concurrent init calls fill the pool at most once per process.
 */
package novel.core.lib.common.lib.sailor;

import android.content.Context;

import app.webview.bridge.cache.NgWebViewPool;

/**
 * Starts the browser kernel once per process: the light browser's web view pool is filled ahead of the first page.
 * Web views are made on the main thread only, so callers run it there.
 */
public final class SailorInit {
    private static boolean inited;

    private SailorInit() {
    }

    public static synchronized boolean isInited(Context context) {
        return inited;
    }

    public static synchronized void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        NgWebViewPool.getInstance().prefillCache();
    }
}
