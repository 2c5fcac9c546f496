/*
 * A static debug switch that stays false unless code sets it at runtime.
 */
package sdk.core.main.module;

/** Build switches of the novel SDK modules; a release build leaves debug off. */
public final class ModuleConfig {
    public static boolean debug = false;
}
