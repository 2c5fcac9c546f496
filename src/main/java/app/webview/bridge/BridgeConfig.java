/*
 * Holds one debug flag, copied from AppConfig.DEBUG, that the bridge classes read.
 */
package app.webview.bridge;

import ixvetro.core.novel.util.AppConfig;

public abstract class BridgeConfig {

    public static final boolean DEBUG = AppConfig.DEBUG;
}
