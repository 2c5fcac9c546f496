/*
 * Sends calls to the reader plug-in by method name through MethodDispatcher, from a per-context
 * wrapper.
 */
package app.novel.runtime.reflect;

import android.content.Context;

import reader.model.MethodDispatcher;

/**
 * Calls into the reader plug-in by method name, through the reader's method dispatcher.
 */
public final class DeviceState {
    public final Context context;

    private DeviceState(Context context) {
        this.context = context;
    }

    public static DeviceState forContext(Context context) {
        // A new wrapper is made on every call; nothing is cached.
        return new DeviceState(context);
    }

    public Object invoke(String method, Object[] args) {
        // The shared dispatcher is used when it exists; otherwise each call builds a fresh one.
        MethodDispatcher dispatcher = MethodDispatcher.instance != null ? MethodDispatcher.instance : new MethodDispatcher();
        return dispatcher.dispatch(method, args);
    }
}
