/*
 * Copies the host's DEBUG flag once, when the class is loaded.
 */
package ixvetro.core.novel.broadcast;

import sdk.core.novel.browser.env.AppContext;

/** Whether the broadcast helpers log. */
public final class LogConfig {
    public static final boolean DEBUG = AppContext.DEBUG;

    private LogConfig() {
    }
}
