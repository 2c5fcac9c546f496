/*
 * InputStream for one ZIP entry. It borrows a BufferedZipInput from the ZipFile, seeks to the
 * entry's data offset and reads through a decoder chosen for the entry. Close returns the input to
 * the file's pool and the decoder to the decoder pool, and the closed flag stops this from
 * happening twice. finalize does the same if close was never called.
 */
package zip.io;

import java.io.IOException;
import java.io.InputStream;

public class ZipEntryStream extends InputStream {
    public final ZipFile zipFile;
    public final BufferedZipInput stream;
    public final ZipEntryDecoder decompressor;
    public boolean closed;

    public ZipEntryStream(ZipFile zipFile, ZipEntryHeader header) throws IOException {
        this.zipFile = zipFile;
        stream = this.zipFile.acquireStream();
        stream.seek(header.dataOffset);
        decompressor = ZipEntryDecoder.create(stream, header);
    }

    @Override
    public int available() {
        return decompressor.available();
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        zipFile.releaseStream(stream);
        ZipEntryDecoder.release(decompressor);
    }

    @Override
    public int read() throws IOException {
        return decompressor.readByte();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        if (bytes == null) {
            throw new NullPointerException();
        } else if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            // A zero-length read returns 0 without touching the decoder.
            return 0;
        }
        return decompressor.read(bytes, offset, length);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (!closed) {
                closed = true;
                zipFile.releaseStream(stream);
                ZipEntryDecoder.release(decompressor);
            }
        } finally {
            super.finalize();
        }
    }
}
