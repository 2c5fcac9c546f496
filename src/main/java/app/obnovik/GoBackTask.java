/*
 * A Runnable that calls i() on the web view held by its callback, so the call can be posted to run
 * later.
 */
package app.obnovik;

/**
 * Takes the light browser page one step back in its history, on the web view's thread.
 */
public class GoBackTask implements Runnable {
    public final ObnoVikCallback callback;

    public GoBackTask(ObnoVikCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.webView.i();
    }
}
