/*
 * Builds the story root under the app context's private files directory; each call makes a new
 * File and returns its path.
 */
package novel.core.reader.business.base.storage;

import java.io.File;

import runtime.app.novel.util.AppRuntime;

/** Where the reader keeps its story files: one directory per book under the root. */
public final class StoragePaths {
    public static String getRootDir() {
        return new File(AppRuntime.getAppContext().getFilesDir(), "story").getPath();
    }
}
