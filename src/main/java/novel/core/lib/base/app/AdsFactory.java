/*
 * The two notifications the reader sends to its ad implementation; AdsFactoryImpl treats a null
 * view as a detach.
 */
package novel.core.lib.base.app;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

/** The reader's ads: told of the reader's footer page and of a loaded book. */
public interface AdsFactory {
    void attachWebView(LightBrowserWebView view);

    void onReaderLoaded();
}
