/*
 * Input stream over a ZipSource that reads through a 1024-byte buffer and tracks an absolute byte
 * position. It serves the ZIP reader little-endian number reads, fixed-length strings and seeking.
 * position counts the bytes handed to callers, while remaining and bufferPos describe the unread
 * part of buffer. A forward seek skips ahead. A backward seek closes the stream, reopens it from
 * the start and skips forward to the target.
 */
package zip.io;

import java.io.IOException;
import java.io.InputStream;

import reader.source.ZipSource;
import zip.support.ZipFormatException;

public final class BufferedZipInput extends InputStream {
    public final ZipSource source;
    public final byte[] buffer;
    public InputStream stream;
    public int position;
    /**
     * Unread bytes left in buffer, starting at bufferPos.
     */
    public int remaining;
    public int bufferPos;

    public BufferedZipInput(ZipSource source) throws IOException {
        this.source = source;
        stream = source.openStream();
        buffer = new byte[1024];
        remaining = 0;
        bufferPos = 0;
    }

    // Moves back by reopening the source and skipping forward to the target position
    public void rewind(int n) throws IOException {
        if (n <= 0) return;
        stream.close();
        stream = source.file.getInputStream();
        remaining = 0;
        bufferPos = 0;
        // The target is computed before position is reset to 0. Example: position 500 with n 200
        // reopens the source and skips 300.
        int newPos = position - n;
        position = 0;
        skip(newPos);
    }

    public int readShort() throws IOException {
        final int b1 = read();
        final int b2 = read();
        if (b2 < 0) {
            throw new ZipFormatException("unexpected end of file at position " + position);
        }
        // Little-endian, so bytes 0x34 then 0x12 give 0x1234.
        return b1 + (b2 << 8);
    }

    public int readInt() throws IOException {
        final int b1 = read();
        final int b2 = read();
        final int b3 = read();
        final int b4 = read();
        if (b4 < 0) {
            throw new ZipFormatException("unexpected end of file at position " + position);
        }
        // b4 << 24 makes the result negative when the top byte is 0x80 or more.
        return b1 + (b2 << 8) + (b3 << 16) + (b4 << 24);
    }

    @Override
    public int available() throws IOException {
        return stream. available() + remaining;
    }

    public String readString(int len) throws IOException {
        final char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            // Each byte becomes one char as is, so no multi-byte decoding takes place.
            chars[i] = (char) read();
        }
        return new String(chars);
    }

    @Override
    public void close() throws IOException {
        stream.close();
        remaining = 0;
    }

    public void seek(int offset) throws IOException {
        if (position < offset) {
            skip(offset - position);
        } else {
            rewind(position - offset);
        }
    }

    @Override
    public int read() throws IOException {
        // position moves before the end check, so a call that returns -1 is counted too.
        ++position;
        if (remaining <= 0) {
            bufferPos = 0;
            remaining = stream.read(buffer);
            if (remaining <= 0) {
                return -1;
            }
        }
        --remaining;
        return ((int) buffer[bufferPos++]) & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Buffered bytes are copied first, and the rest is read straight from the stream into the
        // caller's array without refilling the buffer.
        int res = remaining;
        if (len < res) {
            res = len;
        }
        if (res > 0) {
            System.arraycopy(buffer, bufferPos, b, off, res);
            len -= res;
            remaining -= res;
            bufferPos += res;
            off += res;
        }
        if (len > 0) {
            final int count = stream.read(b, off, len);
            if (count >= 0) {
                res += count;
            }
        }
        position += res;
        // Returns -1 whenever nothing was copied, including when len is 0.
        return res > 0 ? res : -1;
    }

    @Override
    public long skip(long n) throws IOException {
        // Fast path when the skip stays inside the buffered bytes.
        if (remaining >= n) {
            remaining -= n;
            bufferPos += n;
            position += n;
            return n;
        }
        long toSkip = n - remaining;
        remaining = 0;
        // The stream's skip may stop short, so the remainder is read into buffer and thrown away,
        // which also drops its old contents.
        long skipped = stream.skip(toSkip);
        toSkip -= skipped;
        while (toSkip > 0) {
            final int len = stream.read(buffer, 0, Math.min((int) toSkip, buffer.length));
            if (len <= 0) {
                break;
            }
            skipped = len;
            toSkip -= len;
        }
        // Example: n 5000 with 100 bytes buffered and the stream ending after 3000 more bytes
        // gives 3100.
        skipped = n - toSkip;
        position += (int) skipped;
        return skipped;
    }
}
