/*
 * A static application context slot, null until something assigns it.
 */
package sdk.core.main.common;

import android.content.Context;

/** The application context of the novel SDK core; set when the SDK starts. */
public final class AppHolder {
    public static Context context;
}
