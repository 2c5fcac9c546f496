// Stand-in for the reader engine's library (org.geometerplus, not served): the one the host made last.
package org.geometerplus.zlibrary.core.library;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

public abstract class ZLibrary {
    private static ZLibrary instance;
    private final ZLStringOption orientationOption = new ZLStringOption("portrait");

    public static ZLibrary Instance() {
        return instance;
    }

    /** The screen orientation the reader asks for ("portrait" or "landscape"). */
    public ZLStringOption getOrientationOption() {
        return orientationOption;
    }

    protected ZLibrary() {
        instance = this;
    }
}
