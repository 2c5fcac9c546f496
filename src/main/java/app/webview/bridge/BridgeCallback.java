/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package app.webview.bridge;

public interface BridgeCallback {
}
