/*
 * One public static field with no accessors, shared by the whole process.
 */
package ad.sdk.config;

/** SDK-wide settings: debug logging is off unless a caller turns it on. */
public class SjmSdkConfig {
    public static boolean isDebug;
}
