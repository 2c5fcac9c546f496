// Stand-in for the iFlytek ad SDK (an ad service): its session, started once per process.
package vendor.ads.sdk.session;

import android.content.Context;

public class AdSessionManager {
    private static AdSessionManager instance;
    public static synchronized AdSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    public void start() {
    }
}
