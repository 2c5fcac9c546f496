/*
 * Marker interface with no methods; createHolder passes an instance through to UtilsJsBridge.
 */
package app.browser.light.hook;

public interface ObnoVikTag {
}
