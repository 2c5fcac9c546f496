/*
 * Wraps a file path so that each openStream call opens a new FileInputStream on it; the caller
 * owns and must close every stream returned.
 */
package reader.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A zip archive on disk, opened afresh for each stream.
 */
public class ZipSource {
    public final LocalFile file;

    public ZipSource(File path) {
        file = new LocalFile(path);
    }

    public InputStream openStream() throws IOException {
        return file.getInputStream();
    }

    public static class LocalFile {
        public final File path;

        public LocalFile(File path) {
            this.path = path;
        }

        /**
         * Throws if the file is missing or cannot be read; nothing is kept open between calls.
         */
        public InputStream getInputStream() throws IOException {
            return new FileInputStream(path);
        }
    }
}
