/*
 * Callback contract for script events and errors, each in a plain form and a form with one more
 * string.
 */
package app.obnovik;

public interface JsEventListener {
    void onEvent(String str, String str2);

    void onEventWithData(String str, String str2, String str3);

    void onError(String str, String str2);

    void onErrorWithData(String str, String str2, String str3);

}
