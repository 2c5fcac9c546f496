/*
 * Writes text as UTF-8, creating any missing parent folders, and reads a whole file back as UTF-8;
 * I/O errors are swallowed.
 */
package app.speech.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes small text files; a failure reads as empty text and leaves the file as it was.
 */
public class DelayedLoadTask {

    public static void writeText(File file, String content, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if it fails, the open below throws and the write is
            // skipped.
            parent.mkdirs();
        }
        // With append false, opening the stream empties the file first.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file and an unreadable file both read as empty text.
            return "";
        }
    }
}
