/*
 * Shared by the Binder-based vendor helpers, each of which supplies an intent, a descriptor and a
 * transaction code. The ServiceConnection pushes the IBinder into a one-slot queue and the calling
 * thread waits for it. The call is then marshalled by hand, token first and then the string
 * arguments, and the service is unbound whenever the bind succeeded.
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a vendor's id service and reads one string over its Binder, waiting a short while for the
 * connection. Must be called off the main thread.
 */
final class IdServiceBinder {
    /**
     * This is the longest wait for onServiceConnected; a slower service makes the caller return ""
     * after 2000 ms.
     */
    private static final long TIMEOUT_MS = 2000;

    private IdServiceBinder() {
    }

    /**
     * Binds the service named by the intent, sends the transaction with the interface token and
     * the string arguments, and returns the string reply, or "" when anything fails.
     */
    static String readString(Context context, Intent intent, String descriptor, int code, String... args) {
        // Capacity 1: offer drops any later connection callback instead of blocking the main
        // thread that delivers it.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return "";
            }
            // onServiceConnected runs on the main thread, so waiting here from the main thread
            // would always time out.
            IBinder binder = queue.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                for (String arg : args) {
                    data.writeString(arg);
                }
                // Flag 0 makes this a two-way call, so the reply is filled before transact
                // returns.
                binder.transact(code, data, reply, 0);
                // Rethrows an exception the service wrote into the reply; the outer catch turns it
                // into "".
                reply.readException();
                String id = reply.readString();
                return id == null ? "" : id;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable e) {
            return "";
        } finally {
            // Runs on timeout and failure too, so a successful bind is never left open.
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
