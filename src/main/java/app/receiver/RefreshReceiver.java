/*
 * Broadcast receiver that, on each broadcast, asks a weakly held RefreshTarget for its Refreshable
 * list and calls onRefresh on every non-null entry. Once the target has been garbage-collected,
 * the receiver instead unregisters itself from the context that delivered the broadcast.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;

import shared.core.base.modules.content.refresh.RefreshTarget;
import shared.core.base.modules.content.refresh.Refreshable;

public class RefreshReceiver extends BroadcastReceiver {
    /**
     * Held weakly so the receiver does not keep the target alive; a cleared reference means the
     * receiver unregisters itself.
     */
    public WeakReference<RefreshTarget> listenerRef;

    public RefreshReceiver(RefreshTarget refreshTarget) {
        this.listenerRef = new WeakReference<>(refreshTarget);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (this.listenerRef == null) {
            return;
        }
        RefreshTarget refreshTarget = this.listenerRef.get();
        // The unregister call needs a non-null context; with a null context, a collected target
        // just makes this broadcast a no-op.
        if (refreshTarget == null && context != null) {
            context.unregisterReceiver(this);
        } else if (refreshTarget != null) {
            List<Refreshable> refreshables = refreshTarget.getRefreshables();
            if (refreshables != null) {
                for (Refreshable refreshable : refreshables) {
                    if (refreshable != null) {
                        refreshable.onRefresh();
                    }
                }
            }
        }
    }
}
