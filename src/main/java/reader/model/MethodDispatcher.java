/*
 * Calls methods of the reader plugin API by name through reflection, and caches each resolved
 * Method under the name the caller used. The constructor publishes itself in the static instance
 * field, so the most recently built dispatcher is the one reachable there.
 */
package reader.model;

import android.text.TextUtils;

import com.baidu.searchbox.reader.ReaderPluginApi;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import novel.reader.core.model.log.Logger;
import engine.reader.api.book.log.LogLevel;

public final class MethodDispatcher {
    public static MethodDispatcher instance = null;
    public final Map<String, Method> methodCache;

    public MethodDispatcher() {
        instance = this;
        methodCache = new LinkedHashMap<>();
    }

    public Object dispatch(final String methodName, final Object... args) {
        final String message = "dispatchMethod():method=" + methodName;
        if (Logger.enabled) {
            Logger.print(LogLevel.WARN, "ReaderMethodDispatcher", message, null);
        }
        if (!TextUtils.isEmpty(methodName)) {
            try {
                Method method = methodCache.get(methodName);
                // Look the method up on the plugin API by name, ignoring case, and cache it.
                if (method == null) {
                    final Method[] methods = ReaderPluginApi.class.getMethods();
                    for (final Method methodItem : methods) {
                        // Matching ignores case and takes the first public method with that name,
                        // so with overloads the pick depends on getMethods order. The cache key
                        // keeps the caller's spelling, so "Foo" and "foo" get separate entries.
                        if (methodItem.getName().equalsIgnoreCase(methodName)) {
                            method = methodItem;
                            break;
                        }
                    }
                    if (method != null) {
                        methodCache.put(methodName, method);
                    }
                }
                if (method != null) {
                    // Invoked on the API singleton with args as given; a wrong argument count or
                    // type throws, which is logged and turns into null.
                    return method.invoke(ReaderPluginApi.getInstance(), args);
                }
            } catch (Exception ex) {
                Logger.error("ReaderMethodDispatcher", ex.toString());
            }
            // Null also comes back for an unknown name, a failed call, or a method returning void.
            return null;
        }
        return null;
    }
}
