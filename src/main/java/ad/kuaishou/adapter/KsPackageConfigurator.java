/*
 * A single static assignment: the Kuaishou SDK's hostContext becomes the SjmKsContext obtained for
 * the given context, and each call replaces the value set before.
 */
package ad.kuaishou.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.torrino.sjmsdk.adSdk.ks.SjmKsContext;

/**
 * Readies the package override before the Kuaishou SDK starts: the SDK is to work in the shared
 * SjmKsContext, which reports the package the config names, instead of the app's own context.
 */
public class KsPackageConfigurator {

    public static void applyKsConfig(Context context, String appName, String appVersion) {
        KsAdSDK.hostContext = SjmKsContext.getInstance(context);
    }
}
