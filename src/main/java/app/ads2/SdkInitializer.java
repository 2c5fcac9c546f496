/*
 * Starts the SDK by posting SjmSdkLoad initialisation to the main thread's looper, so initSdk
 * returns before initialisation has run. The shorter overloads pass null for the version and the
 * callback.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torrino.sjmsdk.SjmSdkLoad;

public class SdkInitializer {

    public static void initSdk(Context context, String appKey) {
        initSdk(context, appKey,null);
    }
    public static void initSdk(Context context, String appKey, SdkInitializer.InitCallback initCallback) {
        initSdk(context,appKey,null,initCallback);
    }
    /**
     * version is accepted but not passed on to init; only the application context, appKey and
     * callback are.
     */
    public static void initSdk(final Context context, final String appKey, String version,final SdkInitializer.InitCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                SjmSdkLoad.INSTANCE.init(context.getApplicationContext(),appKey,callback);
            }
        });
    }
    public static interface InitCallback {
        public void onSuccess();
        public void onFailure();
    }
}
