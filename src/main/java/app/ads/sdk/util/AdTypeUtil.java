/*
 * Both checks pass only the value 0; any other type or show state is refused.
 */
package app.ads.sdk.util;

/**
 * The gates of the adapters' logs and show notices: the default type and show state (0) pass.
 */
public class AdTypeUtil {
    public static boolean isAdTypeEnabled(int type) {
        return type == 0;
    }

    public static boolean isShowAllowed(int showState) {
        return showState == 0;
    }
}
