/*
 * Single-method callback; ObnoVikBridge.onSetup hands it to a UtilsJsBridge holder through
 * setLoader.
 */
package app.browser.light.hook;

public interface ObnoVikLoader {
    void onLoad();
}
