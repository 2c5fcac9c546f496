/*
 * Keeps two flags for the voice player, updated from connectivity broadcasts once a() registers
 * the receiver on the stored context.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the network state for the voice player.
 */
public class NetworkProcessor extends BroadcastReceiver {
    public final Context context;
    /**
     * Starts true, so the player counts as online until the first broadcast says otherwise.
     */
    public boolean connected = true;
    public boolean mobile;

    public NetworkProcessor(Context context) {
        this.context = context;
    }

    /**
     * Starts listening to connectivity changes.
     */
    public void a() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        // Mobile is only true when connected, and the connected check also keeps getType from
        // running on a null network.
        mobile = connected && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
