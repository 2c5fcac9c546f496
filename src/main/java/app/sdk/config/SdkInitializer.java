/*
 * Starts SDK setup: init stores the caller's context, key, id list and callback, sets up the x
 * utility library with debug on, gives the key to the bridge forwarder, and then fetches the
 * device id on a background task. When the id arrives, onIdReady skips platform setup if the id is
 * on the list; otherwise it starts the ad manager with the stored key and callback. init must run
 * first, because onIdReady reads the fields it sets.
 */
package app.sdk.config;

import android.content.Context;

import app.ads2.BridgeForwarder;

import app.sdk.config.device.DeviceIdGenerator;
import sdk.platform.AdManager;

import sjm.xuitls.x;

import java.util.Arrays;
import java.util.List;

public class SdkInitializer implements IdCallback {
    public Context context;
    public String appKey;
    public String[] whitelist;
    public app.ads2.SdkInitializer.InitCallback callback;
    public String deviceId;

    /**
     * Looks up the id off the main thread and hands it back on the main thread through
     * onPostExecute.
     */
    public class IdFetchTask extends android.os.AsyncTask<Void, Void, String> {
        public IdCallback callback;
        public Context context;

        public IdFetchTask(IdCallback cb, Context ctx) {
            this.callback = cb;
            this.context = ctx;
        }

        public String fetchId(Void... params) {
            return DeviceIdGenerator.getDeviceId(context);
        }

        public void deliverId(String cb) {
            callback.onIdReady(cb);
            super.onPostExecute(cb);
        }

        @Override
        public String doInBackground(Void... params) {
            return fetchId(params);
        }

        @Override
        public void onPostExecute(String cb) {
            deliverId(cb);
        }
    }

    public static SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init(Context context, String key, String[] supportedCompanyIds, app.ads2.SdkInitializer.InitCallback callback) {
        this.context = context;
        this.appKey = key;
        this.whitelist = supportedCompanyIds;
        this.callback = callback;
        // The cast requires the context to be the Application object; an Activity context would
        // throw ClassCastException.
        x.Ext.init((android.app.Application) context);
        x.Ext.setDebug(true);
        BridgeForwarder.getInstance().appKey = key;
        new IdFetchTask(this, context).execute(new Void[0]);
    }

    @Override
    public void onIdReady(String deviceId) {
        this.deviceId = deviceId;
        // A null id stops setup entirely, so the ad manager is never started.
        if (deviceId != null) {
            String pkg = context.getPackageName();

            boolean isSupported = false;
            if (whitelist != null && whitelist.length > 0) {
                List<String> sans = Arrays.asList(whitelist);
                isSupported = sans.contains(deviceId);
            }
			// ids on the whitelist skip the platform initialization
			if(isSupported){
				return;
			}
            AdManager.getInstance().init(context, appKey, callback);
        }
    }
}
