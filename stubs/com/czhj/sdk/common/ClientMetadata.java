// Stand-in for the Sigmob common library's device metadata (outside code): the app context, network state and the device's id.
package com.czhj.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ClientMetadata {
    private static ClientMetadata instance;
    private final Context context;

    private ClientMetadata(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Null until the SDK that uses it has started. */
    public static ClientMetadata getInstance() {
        return instance;
    }

    public static synchronized ClientMetadata initialize(Context context) {
        instance = new ClientMetadata(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isNetworkConnected(String url) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String userId;

    /** The media's user id the ad requests carry. */
    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static int generateViewId() {
        return android.view.View.generateViewId();
    }

    public static String getUid() {
        return instance == null ? "" : String.valueOf(Settings.Secure.getString(instance.context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
