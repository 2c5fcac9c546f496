/*
 * Registers paths with codes shifted into a handler's range. Set minCode and maxCode before adding
 * paths: both start at 0, so until then any code above 0 is rejected.
 */
package sdk.core.binder.bridge.ipc.matcher;

import android.content.UriMatcher;

/**
 * Uri matcher of the IPC provider: a path is added within the code range of the handler that serves it, so the
 * code given to addURI counts from that handler's minCode.
 */
public class CodeRangeUriMatcher extends UriMatcher {
    public int minCode;
    public int maxCode;

    public CodeRangeUriMatcher(int code) {
        super(code);
    }

    @Override
    public void addURI(String authority, String path, int code) {
        // With minCode 100 and maxCode 199, code 5 registers as 105, while code 100 becomes 200
        // and throws.
        int matched = minCode + code;
        if (matched > maxCode) {
            throw new IllegalArgumentException();
        }
        super.addURI(authority, path, matched);
    }
}
