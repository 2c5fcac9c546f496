/*
 * Implements AdsFactory. The footer page is held through a WeakReference, so the page can be
 * collected and webViewRef.get() may then return null. Each loaded book bumps a counter and asks
 * the shared AdLimiter for a slot.
 */
package novel.core.lib.account.ads;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

import app.ad.state.AdLimiter;
import novel.core.lib.base.app.AdsFactory;

/**
 * The reader's ads of the novel SDK's ads manager (installed at its start): it keeps the reader's footer page only
 * weakly, and a loaded book asks the ad limiter for a load of the reader's ads.
 */
public class AdsFactoryImpl implements AdsFactory {
    public final Context context;
    public WeakReference<LightBrowserWebView> webViewRef;
    public int loadedBooks;

    public AdsFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachWebView(LightBrowserWebView view) {
        // A null view clears the reference instead of wrapping null.
        webViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void onReaderLoaded() {
        loadedBooks++;
        AdLimiter.getInstance().requestSlot(AdLimiter.MAX_SIZE);
    }
}
