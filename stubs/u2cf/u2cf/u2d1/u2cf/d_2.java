// Renamed copy of androidx LocalBroadcastManager (served: androidx.localbroadcastmanager); hands on to it.
package u2cf.u2cf.u2d1.u2cf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** In-process broadcasts: registers receivers and sends intents to them. */
public class d_2 {
    private final LocalBroadcastManager manager;

    private d_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static d_2 a(Context context) {
        return new d_2(LocalBroadcastManager.getInstance(context));
    }

    public void d(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public boolean e(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
