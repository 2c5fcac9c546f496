/*
 * A Runnable that calls b() on the light browser view it was given, so the call can be posted to
 * run after a delay.
 */
package app.obnovik.presenter;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

/** Releases a removed light browser view later (old platforms). */
public class DelayedWebViewRelease implements Runnable {
    public final ObnoVikPresenter presenter;
    public final LightBrowserView view;

    public DelayedWebViewRelease(ObnoVikPresenter presenter, LightBrowserView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        view.b();
    }
}
