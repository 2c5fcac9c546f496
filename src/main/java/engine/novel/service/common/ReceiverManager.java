/*
 * A shared holder with public mutable fields and no logic. Whoever registers the receiver must
 * keep registered and context in step, so it can later be unregistered on the same context.
 */
package engine.novel.service.common;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * The receiver the reader registers while it reads aloud, with the context it is registered on.
 */
public final class ReceiverManager {
    private static final ReceiverManager INSTANCE = new ReceiverManager();

    public Context context;
    public boolean registered;
    public BroadcastReceiver receiver;

    public static ReceiverManager getInstance() {
        return INSTANCE;
    }
}
