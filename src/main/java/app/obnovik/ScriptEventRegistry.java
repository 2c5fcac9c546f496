package app.obnovik;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScriptEventRegistry {
    public static HashMap<String, ArrayList<JsEventListener>> listenersByEvent = new HashMap<>();

    public static void clearEvent(String str) {
    }
}
