/*
 * Checked IOException subtype carrying only a message, so callers catching IOException also catch
 * it.
 */
package zip.support;

import java.io.IOException;

/**
 * A zip that cannot be read: truncated, an unknown compression method or a missing entry.
 */
public class ZipFormatException extends IOException {
    public ZipFormatException(String message) {
        super(message);
    }
}
