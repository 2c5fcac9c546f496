/*
 * Supplies a map of string parameters to whoever asks for it.
 */
package app.params;

import java.util.Map;

public interface ParamProvider {
    Map<String, String> getParams();
}
