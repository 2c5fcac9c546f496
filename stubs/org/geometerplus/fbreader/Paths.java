// Stand-in for the reader engine's Paths: the books directory setting (default: Books on external storage).
package org.geometerplus.fbreader;

import android.os.Environment;

import java.io.File;

public final class Paths {
    private static final Option BOOKS_DIRECTORY =
            new Option(new File(Environment.getExternalStorageDirectory(), "Books").getPath());

    private static final Option TEMP_FILES_DIRECTORY =
            new Option(new File(System.getProperty("java.io.tmpdir"), "reader-temp").getPath());

    /** Where chapters fetched from the web are written before the engine parses them. */
    public static Option TempFilesDirectoryOption() {
        return TEMP_FILES_DIRECTORY;
    }

    public static Option BooksDirectoryOption() {
        return BOOKS_DIRECTORY;
    }

    /** A string setting; d() reads it. */
    public static final class Option {
        private volatile String value;

        Option(String value) {
            this.value = value;
        }

        public String d() {
            return value;
        }
    }

    /** Where the engine keeps its own chapter caches (one folder per cache name). */
    public static String cacheDirectory() {
        return new File(BOOKS_DIRECTORY.d(), ".cache").getPath();
    }

    /** The named cache folder in the directory; the directory itself without a name. */
    public static String getFileName(String directory, String name) {
        return name == null ? directory : new File(directory, name).getPath();
    }
}
