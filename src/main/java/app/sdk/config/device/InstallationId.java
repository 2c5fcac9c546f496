/*
 * Keeps a random UUID in a file named INSTALLATION under the app's files directory. The file is
 * created on first use, and its text is cached in a static field so that later calls skip the
 * disk.
 */
package app.sdk.config.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallationId {
    public static String cachedId;

    public synchronized static String getInstallationId(Context context) {
        // Synchronization stops two threads from creating the file at once. An I/O error is
        // rethrown unchecked and leaves the cache null, so the next call retries.
        if (cachedId == null) {
            File installDir = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installDir.exists()) writeId(installDir);
                cachedId = readId(installDir);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return cachedId;
    }

    public static String readId(File installDir) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installDir, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();

        String str = new String(bytes);
        return str;
    }

    public static void writeId(File installDir) throws IOException {
        FileOutputStream out = new FileOutputStream(installDir);
        String id = java.util.UUID.randomUUID().toString();
        byte[] bytes = id.getBytes();
        out.write(bytes);
        out.close();
    }
}
