/*
 * Prepares the ad SDK under a class-wide lock. On API 28 and later it first gives WebView a
 * per-process data directory suffix. It then starts a new background thread that runs the
 * preloader steps and starts the session manager. A throwable raised during this setup is logged
 * rather than rethrown.
 */
package ads.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import vendor.ads.sdk.preload.AdPreloader;
import vendor.ads.sdk.session.AdSessionManager;
import vendor.ads.sdk.util.Logger;
import vendor.ads.sdk.util.ProcessUtil;

public class SdkInitializer {

    public static String processName;

    public static synchronized void init(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // processName defaults to the package name, which is the main process name, so
                // only a secondary process with a different name gets a suffix.
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                // WebView data directories must differ per process on API 28+
                String prefix = ProcessUtil.getProcessName(context);
                if (!processName.equals(prefix)) {
                    WebView.setDataDirectorySuffix(prefix);
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdPreloader.init(context.getApplicationContext());
                    AdPreloader.fetchConfig(null);
                    AdPreloader.loadCached();
                    AdPreloader.fetchSettings(null);
                    AdPreloader.preload();
                    AdSessionManager.getInstance(context.getApplicationContext()).start();
                }
            }).start();
        } catch (Throwable e) {
            Logger.e("IFLY_AD_SDK", e.toString());
        }
    }
}
