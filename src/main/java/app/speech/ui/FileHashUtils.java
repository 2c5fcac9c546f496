/*
 * Streams a file through an MD5 digest in 8 KB chunks and formats the result with HashUtils.hex,
 * so a large file is never held whole in memory.
 */
package app.speech.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content, as lower-case hex.
 */
public class FileHashUtils {

    public static String getFileHash(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Only the n bytes filled on this pass are fed in, since the final read usually fills
            // the buffer only in part.
            for (int n; (n = in.read(buffer)) != -1; ) {
                md5.update(buffer, 0, n);
            }
        }
        return HashUtils.hex(md5.digest());
    }
}
