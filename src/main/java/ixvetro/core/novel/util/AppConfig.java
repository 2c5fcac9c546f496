/*
 * enabled starts false and can be set; DEBUG is a compile-time constant fixed at false.
 */
package ixvetro.core.novel.util;

/** Build switches of the novel SDK; a release build leaves them off. */
public class AppConfig {
    public static boolean enabled;
    public static final boolean DEBUG = false;
}
