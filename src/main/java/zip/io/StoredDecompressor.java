/*
 * Decoder for stored entries that copies bytes straight from the shared input and stops after
 * compressedSize bytes. consumed counts the bytes taken so far. With a null buffer, read only
 * counts and advances past bytes, which is how ZipFile walks past an entry.
 */
package zip.io;

import java.io.IOException;

public class StoredDecompressor extends ZipEntryDecoder {
    public final ZipEntryHeader entry;
    public final BufferedZipInput input;
    public int consumed;

    public StoredDecompressor(BufferedZipInput bufferedZipInput, ZipEntryHeader header) {
        entry = header;
        input = bufferedZipInput;
    }
    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        int count = 0;
        while (count < len) {
            int b;
            if (consumed < entry.compressedSize) {
                ++consumed;
                b = input.read();
            } else {
                b = -1;
            }
            if (b == -1) {
                break;
            }
            if (buffer != null) {
                buffer[offset + count] = (byte) b;
            }
            ++count;
        }
        return count > 0 ? count : -1;
    }

    @Override
    public int available() {
        // Uses size, which ZipFile sets equal to compressedSize for stored entries.
        return entry.size - consumed;
    }

    @Override
    public int readByte() throws IOException {
        if (consumed < entry.compressedSize) {
            ++consumed;
            return input.read();
        }
        return -1;
    }
}
