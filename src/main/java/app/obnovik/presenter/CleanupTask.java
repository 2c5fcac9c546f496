/*
 * Runnable for the main handler that asks the shared web view pool to prefill its cache.
 */
package app.obnovik.presenter;

import app.webview.bridge.cache.NgWebViewPool;

public class CleanupTask implements Runnable {
    public CleanupTask(ObnoVikPresenter self) {
    }

    @Override
    public void run() {
        NgWebViewPool.getInstance().prefillCache();
    }
}
