/*
 * Base type for per-entry decoders. It has a factory that picks a decoder by the header's method
 * and a shared pool of deflating decoders. create hands out a pooled DeflatingDecompressor after
 * calling its f with the new input and header, or builds a new one. release pools only deflating
 * decoders. Every pool access is synchronized on the pool itself.
 */
package zip.io;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import org.amse.ys.zip.DeflatingDecompressor;

import zip.support.ZipFormatException;

public abstract class ZipEntryDecoder {
    public static Queue<DeflatingDecompressor> pool = new LinkedList<>();

    public static ZipEntryDecoder create(BufferedZipInput bufferedZipInput, ZipEntryHeader header) throws ZipFormatException {
        // 0 = stored, 8 = deflated; deflating decoders are reused from the pool
        switch (header.method) {
            case 0:
                return new StoredDecompressor(bufferedZipInput, header);
            case 8:
                synchronized (pool) {
                    if (!pool.isEmpty()) {
                        final DeflatingDecompressor decompressor = pool.poll();
                        decompressor.f(bufferedZipInput, header);
                        return decompressor;
                    }
                }
                // An empty pool means a new decoder, built outside the lock.
                return new DeflatingDecompressor(bufferedZipInput, header);
            default:
                // Any method other than 0 or 8 is refused.
                throw new ZipFormatException("Unsupported method of compression");
        }
    }

    public static void release(ZipEntryDecoder decoder) {
        if (decoder instanceof DeflatingDecompressor) {
            synchronized (pool) {
                pool.add((DeflatingDecompressor) decoder);
            }
        }
    }

    public abstract int read(byte[] buffer, int offset, int len) throws IOException;

    public abstract int readByte() throws IOException;

    public abstract int available();
}
