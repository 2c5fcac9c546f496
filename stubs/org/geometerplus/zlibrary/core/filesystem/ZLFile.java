// Stand-in for the reader engine's file (org.geometerplus, not served): a file known by its path.
package org.geometerplus.zlibrary.core.filesystem;

public class ZLFile {
    private final String path;

    protected ZLFile(String path) {
        this.path = path;
    }

    /** Null for a null path. */
    public static ZLFile createFileByPath(String path) {
        return path == null ? null : new ZLFile(path);
    }

    public String getPath() {
        return path;
    }
}
