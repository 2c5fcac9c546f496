// Stand-in for the reader engine's library (org.geometerplus, not served): the one the host made last.
package org.geometerplus.zlibrary.core.library;

public abstract class ZLibrary {
    private static ZLibrary instance;

    public static ZLibrary Instance() {
        return instance;
    }

    protected ZLibrary() {
        instance = this;
    }
}
