/*
 * Stores the context and, when there is one, installs an AdsFactoryImpl on the browser AppContext
 * singleton, then reports the result.
 */
package sdk.core.main.module.plugin.ads;

import android.content.Context;

import novel.core.lib.account.ads.AdsFactoryImpl;
import sdk.core.main.init.core.AdsInitCallback;
import sdk.core.novel.browser.env.AppContext;

/** The novel SDK's ads manager: keeps the context the reader's ads load in, installs the reader's ads and reports its start. */
public class AdsManager {
    public Context context;

    public void init(Context context, AdsInitCallback callback) {
        this.context = context;
        // A null context installs nothing, keeps any earlier factory and reports false. A null
        // callback is simply skipped.
        if (context != null) {
            AppContext.getInstance().adsFactory = new AdsFactoryImpl(context);
        }
        if (callback != null) {
            callback.onResult(context != null);
        }
    }
}
