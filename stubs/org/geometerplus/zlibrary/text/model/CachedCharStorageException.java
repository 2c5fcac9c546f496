// Stand-in for the reader engine's text cache failure (org.geometerplus, not served).
package org.geometerplus.zlibrary.text.model;

public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
