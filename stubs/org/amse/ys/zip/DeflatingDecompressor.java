// Stand-in for the reader engine's deflate decoder of zip entries; hands on to java.util.zip.Inflater.
package org.amse.ys.zip;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import zip.io.BufferedZipInput;
import zip.io.ZipEntryDecoder;
import zip.io.ZipEntryHeader;
import zip.support.ZipFormatException;

public class DeflatingDecompressor extends ZipEntryDecoder {
    private final Inflater inflater = new Inflater(true);
    private final byte[] one = new byte[1];
    private final byte[] single = new byte[1];
    private BufferedZipInput input;
    private ZipEntryHeader header;
    private int produced;

    public DeflatingDecompressor(BufferedZipInput input, ZipEntryHeader header) {
        f(input, header);
    }

    /** Binds the decoder to a new entry. */
    public void f(BufferedZipInput input, ZipEntryHeader header) {
        this.input = input;
        this.header = header;
        inflater.reset();
        produced = 0;
    }

    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        byte[] out = buffer != null ? buffer : new byte[len];
        int start = buffer != null ? offset : 0;
        int count = 0;
        try {
            while (count < len && !inflater.finished()) {
                int n = inflater.inflate(out, start + count, len - count);
                count += n;
                if (n == 0 && inflater.needsInput()) {
                    // One byte at a time, so the input stops right after the compressed data.
                    int b = input.read();
                    if (b < 0) {
                        break;
                    }
                    one[0] = (byte) b;
                    inflater.setInput(one, 0, 1);
                } else if (n == 0 && inflater.needsDictionary()) {
                    throw new ZipFormatException("deflate data needs a dictionary");
                }
            }
            if (inflater.finished() && inflater.getRemaining() > 0) {
                // Raw inflate may take a byte past the data before it reports the end; give it back.
                input.rewind(inflater.getRemaining());
                inflater.setInput(one, 0, 0);
            }
        } catch (DataFormatException e) {
            throw new ZipFormatException(e.getMessage());
        }
        produced += count;
        return count > 0 ? count : -1;
    }

    @Override
    public int readByte() throws IOException {
        return read(single, 0, 1) > 0 ? single[0] & 0xFF : -1;
    }

    @Override
    public int available() {
        return header.size - produced;
    }
}
