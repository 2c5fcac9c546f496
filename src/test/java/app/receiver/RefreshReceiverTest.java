/*
 * Checks that the refresh receiver, on its broadcast, calls every non-null Refreshable its target
 * lists, in order, and that once its weak reference to the target is empty the next broadcast
 * unregisters it. Broadcasts are delivered on the main looper, so each send is followed by idling
 * it.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.core.base.modules.content.refresh.RefreshTarget;
import shared.core.base.modules.content.refresh.Refreshable;

@RunWith(RobolectricTestRunner.class)
public class RefreshReceiverTest {
    private static final String ACTION = "app.receiver.REFRESH";

    @Test
    public void refreshesTheTargetUntilItIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> refreshed = new ArrayList<>();
        Refreshable first = () -> refreshed.add("first");
        Refreshable second = () -> refreshed.add("second");
        // The null between the two shows that null entries are skipped without stopping the
        // refresh.
        RefreshTarget target = () -> Arrays.asList(first, null, second);
        RefreshReceiver receiver = new RefreshReceiver(target);
        app.registerReceiver(receiver, new IntentFilter(ACTION));

        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "second"), refreshed);

        // As after the target was collected: the next broadcast unregisters the receiver.
        receiver.listenerRef = new WeakReference<>(null);
        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is looked for by identity among the application's registered receivers.
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }
}
