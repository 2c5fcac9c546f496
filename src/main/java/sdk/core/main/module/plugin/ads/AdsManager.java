package sdk.core.main.module.plugin.ads;

import android.content.Context;

import sdk.core.main.init.core.AdsInitCallback;

/** The novel SDK's ads manager: keeps the context the reader's ads load in and reports its start. */
public class AdsManager {
    public Context context;

    public void init(Context context, AdsInitCallback callback) {
        this.context = context;
        if (callback != null) {
            callback.onResult(context != null);
        }
    }
}
