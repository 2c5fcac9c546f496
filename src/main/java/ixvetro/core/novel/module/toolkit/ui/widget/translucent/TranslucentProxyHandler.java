/*
 * Turns every call on a dynamic proxy, whatever the method, into an onTranslucentChanged call when
 * the callback is a TranslucentListener; other callbacks hear nothing.
 */
package ixvetro.core.novel.module.toolkit.ui.widget.translucent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Hands the platform's translucent-conversion result (its one boolean argument) to the callback. */
public class TranslucentProxyHandler implements InvocationHandler {
    private final TranslucentCallback callback;

    public TranslucentProxyHandler(TranslucentCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (callback instanceof TranslucentListener) {
            // A missing, null or non-Boolean first argument counts as false.
            boolean translucent = args != null && args.length > 0 && args[0] instanceof Boolean && (Boolean) args[0];
            ((TranslucentListener) callback).onTranslucentChanged(translucent);
        }
        // Returning null suits only proxied methods that are void or return an object.
        return null;
    }
}
