/*
 * Drives an optional third-party OAID SDK purely by reflection, so the app builds and runs without
 * it. isAvailable checks class names. requestIds calls the SDK's static InitSdk with a dynamic
 * Proxy of the SDK's listener interface. Each call on that proxy scans its arguments for an object
 * with getOAID and passes the three ids to the OaidCallback. OAIDSDKHelper25 reuses hasClasses,
 * initSdk and HELPER_CLASS and changes only the listener name.
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import sdk.oaid.OaidManager;

/**
 * Asks the industry OAID SDK, of the generation before 1.0.25, for the ids by reflection, when the
 * app ships that SDK.
 */
public class OAIDSDKHelper {
    /**
     * Package-private so OAIDSDKHelper25 can reuse it; both generations look the helper class up
     * under this name.
     */
    static final String HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String ENTRY_CLASS = "com.bun.miitmdid.core.JLibrary";
    private static final String LISTENER_CLASS = "com.bun.supplier.IIdentifierListener";

    /** True when this generation's SDK classes are on the class path. */
    public static boolean isAvailable() {
        return hasClasses(HELPER_CLASS, LISTENER_CLASS);
    }

    /** Starts the SDK; the callback gets the ids once the SDK reports a non-empty OAID. */
    public static void requestIds(Context context, OaidManager.OaidCallback callback) {
        try {
            // This generation wants its library entry set up before the first call.
            Class.forName(ENTRY_CLASS).getMethod("InitEntry", Context.class).invoke(null, context);
        } catch (Throwable ignored) {
        }
        // Runs even when InitEntry failed; if the SDK is unusable, initSdk gives up silently and
        // the callback never fires.
        initSdk(context, LISTENER_CLASS, callback);
    }

    /**
     * True only when every named class loads; one missing name gives false, and an empty list
     * gives true.
     */
    static boolean hasClasses(String... names) {
        try {
            for (String name : names) {
                Class.forName(name);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Calls the SDK's static InitSdk(Context, boolean, listener) with a proxy of the named listener
     * interface, which reads the ids from whichever argument the SDK hands it that has getOAID.
     */
    static void initSdk(Context context, String listenerClass, final OaidManager.OaidCallback callback) {
        try {
            Class<?> listenerType = Class.forName(listenerClass);
            // The proxy uses the listener interface's own class loader, so it implements the very
            // type that InitSdk is looked up with.
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[]{listenerType}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // equals, hashCode and toString also reach this handler. Returning
                            // null for equals or hashCode would throw NullPointerException when
                            // unboxed, so they are answered here.
                            if (method.getDeclaringClass() == Object.class) {
                                return objectMethod(proxy, method, args);
                            }
                            // Every argument is tried, so the handler depends neither on which
                            // parameter carries the supplier nor on the callback method's name.
                            if (args != null) {
                                for (Object arg : args) {
                                    deliver(arg, callback);
                                }
                            }
                            return null;
                        }
                    });
            Class.forName(HELPER_CLASS).getMethod("InitSdk", Context.class, boolean.class, listenerType)
                    .invoke(null, context, false, listener);
        } catch (Throwable ignored) {
        }
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                // Identity comparison: a proxy equals only itself.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                // Any other Object method, in practice toString, gets a fixed label.
                return "OaidListener";
        }
    }

    private static void deliver(Object supplier, OaidManager.OaidCallback callback) {
        // A Boolean has none of the getters and null has nothing to read, so both are skipped.
        if (supplier == null || supplier instanceof Boolean) {
            return;
        }
        try {
            String oaid = read(supplier, "getOAID");
            // Nothing is delivered for an empty OAID, so the callback may never fire; VAID and
            // AAID may still be "".
            if (!TextUtils.isEmpty(oaid)) {
                callback.onOaidResult(oaid, read(supplier, "getVAID"), read(supplier, "getAAID"));
            }
        } catch (Throwable ignored) {
        }
    }

    private static String read(Object supplier, String getter) {
        try {
            // The SDK's supplier class itself is often not public.
            Method method = supplier.getClass().getMethod(getter);
            // Without this, invoke can throw IllegalAccessException for a public method declared
            // by a non-public class, and read would yield "".
            method.setAccessible(true);
            Object value = method.invoke(supplier);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
