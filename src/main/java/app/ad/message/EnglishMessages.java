/*
 * English error texts, used by AdErrorMessages when its locale equals Locale.US.
 */
package app.ad.message;

public class EnglishMessages {

    /**
     * Both tables hold 14 entries, so codes 1 to 13 resolve directly.
     */
    public static String[] messages = new String[] {
        "succes",
        "network error",
        "server error",
        "invalid ad request",
        "no fill",
        "invalid ad unit id",
        "permission error",
        "unknown error",
        "request over limit",
        "ad page load timeout",
        "ad page load error",
        "video cache error",
        "activity finish error",
        "param input error",
    };

    /**
     * Holds an error-code label and a generic unexpected-error message.
     */
    public static String[] labels = new String[] {
        "Error code",
        "Unexpected error",
    };

}
