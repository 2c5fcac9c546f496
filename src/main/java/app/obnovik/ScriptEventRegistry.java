/*
 * A static, process-wide map from event names to lists of script event listeners.
 */
package app.obnovik;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScriptEventRegistry {
    public static HashMap<String, ArrayList<JsEventListener>> listenersByEvent = new HashMap<>();

    public static void clearEvent(String str) {
    }

    /**
     * A list is created only for a name not yet present, so registering a name twice keeps the
     * listeners it already has.
     */
    public static void register(String event) {
        if (!listenersByEvent.containsKey(event)) {
            listenersByEvent.put(event, new ArrayList<>());
        }
    }
}
