/*
 * A single shared instance holds the start callback, which stays null until some caller assigns
 * it.
 */
package sdk.core.shared.config.app.meta;

import sdk.core.main.init.core.InitCallback;

/** Settings shared across the novel SDK: the callback that hears how its start ended. */
public final class GlobalConfig {
    public static final GlobalConfig instance = new GlobalConfig();

    public InitCallback initCallback;
}
