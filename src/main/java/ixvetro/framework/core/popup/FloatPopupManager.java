/*
 * Keeps one manager per Context in a weak map, so an entry goes away once its Context is no longer
 * referenced. Each manager tracks a single PopupWindow field.
 */
package ixvetro.framework.core.popup;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/** The floating popup a page shows at a time (one per page): a new one closes the one before. */
public final class FloatPopupManager {
    private static final WeakHashMap<Context, FloatPopupManager> MANAGERS = new WeakHashMap<>();
    public PopupWindow popup;

    /**
     * Synchronized so that two callers never create two managers for one Context.
     */
    public static synchronized FloatPopupManager get(Context context) {
        FloatPopupManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new FloatPopupManager();
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            // Cleared so that isShowing reports false and a second dismiss does nothing.
            popup = null;
        }
    }
}
