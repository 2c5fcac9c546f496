/*
 * A static helper that measures text width by character code and cuts long text at a fixed
 * character count.
 */
package util.text;

/**
 * Text helpers of the reader's lists.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /**
     * Shortens text wider than maxWidth (a CJK character counts two, any other one) to its first
     * keep characters and an ellipsis.
     */
    public static String ellipsize(String text, int keep, int maxWidth) {
        if (text == null) {
            return "";
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char above 0xff counts as two, so a string of three such chars is 6 wide.
            width += text.charAt(i) > 0xff ? 2 : 1;
        }
        // Text no longer than keep is returned whole even when it is too wide. With keep 3 and
        // maxWidth 4, "abcdef" (6 wide) becomes "abc...".
        if (width <= maxWidth || text.length() <= keep) {
            return text;
        }
        return text.substring(0, keep) + "...";
    }
}
