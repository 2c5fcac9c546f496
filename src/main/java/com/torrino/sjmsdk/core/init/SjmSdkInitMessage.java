/*
 * Forwards a received broadcast to an optional listener. Any delivered intent counts as finished
 * init, so the listener always hears true and the intent is never read.
 */
package com.torrino.sjmsdk.core.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The SDK's init-finished broadcast; its listener hears of it. */
public class SjmSdkInitMessage extends BroadcastReceiver {
    public interface Listener {
        void onVisibilityChanged(boolean initialized);
    }

    public Listener listener;

    public SjmSdkInitMessage(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener field is public and may be cleared later; when it is null the broadcast is
        // simply dropped.
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }
}
