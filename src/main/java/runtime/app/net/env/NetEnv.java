/*
 * One global context field, null until whatever starts the SDK writes it.
 */
package runtime.app.net.env;

import android.content.Context;

/** The context the novel SDK's network layer runs in; set when the SDK starts. */
public final class NetEnv {
    public static Context context;
}
