/*
 * Reads a ZIP archive by scanning its records in order. It fills a name-to-header map as it goes
 * and keeps idle BufferedZipInput streams for reuse. getEntry returns a cached header, or rescans
 * from the start until it finds the named local header. getEntries scans the whole archive once
 * and then serves the map. readEntry reads one record at the current position and leaves the
 * stream after it, storing local file headers only. fullyScanned records that a full scan has run,
 * which lets getEntry fail fast on a missing name.
 */
package zip.io;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Queue;

import reader.source.ZipSource;
import zip.support.EntryCache;
import zip.support.ZipFormatException;

public final class ZipFile {
    public final ZipSource source;
    public final LinkedHashMap<String, ZipEntryHeader> entries = new EntryCache(this);
    public boolean fullyScanned;
    /**
     * Idle inputs, handed out and taken back only through the synchronized acquireStream and
     * releaseStream.
     */
    public final Queue<BufferedZipInput> streamPool = new LinkedList<BufferedZipInput>();
    public ZipFile(ZipSource source) {
        this.source = source;
    }

    public ZipEntryHeader getEntry(String s) throws IOException {
        // With a non-empty map, a hit returns at once, and a miss after a full scan fails without
        // reading the file.
        if (!entries.isEmpty()) {
            final ZipEntryHeader header = entries.get(s);
            if (header != null) {
                return header;
            }
            if (fullyScanned) {
                throw new ZipFormatException("Entry " + s + " is not found");
            }
        }
        // The scan restarts at offset 0 and stops when readEntry finds the name or no bytes
        // remain.
        final BufferedZipInput input = acquireStream();
        input.seek(0);
        try {
            while (input.available() > 0) {
                if (readEntry(input, s)) break;
            }
            final ZipEntryHeader holder = entries.get(s);
            if (holder != null) {
                return holder;
            }
        } finally {
            // The input goes back to the pool even when the scan throws.
            releaseStream(input);
        }
        throw new ZipFormatException("Entry " + s + " is not found");
    }

    public final boolean readEntry(BufferedZipInput bufferedZipInput, String s) throws IOException {
        final ZipEntryHeader shortHeader = new ZipEntryHeader();
        shortHeader.signature = bufferedZipInput.readInt();
        // n holds fields that are read only to move past them, and later lengths to skip or a byte
        // count.
        int n;
        switch (shortHeader.signature) {
            // data descriptor
            case 134695760:
                n = bufferedZipInput.readInt();
                shortHeader.compressedSize = bufferedZipInput.readInt();
                shortHeader.size = bufferedZipInput.readInt();
                break;

            // central directory file header
            case 33639248:
                n = bufferedZipInput.readInt();
                shortHeader.flags = bufferedZipInput.readShort();
                shortHeader.method = bufferedZipInput.readShort();
                n = bufferedZipInput.readShort();
                n = bufferedZipInput.readShort();
                n = bufferedZipInput.readInt();
                shortHeader.compressedSize = bufferedZipInput.readInt();
                shortHeader.size = bufferedZipInput.readInt();
                // A stored entry's data length is its size, so a differing compressedSize is
                // replaced. StoredDecompressor stops at compressedSize.
                if (shortHeader.method == 0 && shortHeader.compressedSize != shortHeader.size) {
                    shortHeader.compressedSize = shortHeader.size;
                }
                shortHeader.nameLength = bufferedZipInput.readShort();
                shortHeader.extraLength = bufferedZipInput.readShort();
                final int commentLength = bufferedZipInput.readShort();
                // Skips the 12 bytes of disk number, attributes and local header offset defined by
                // the ZIP format.
                bufferedZipInput.skip(12L);
                shortHeader.name = bufferedZipInput.readString(shortHeader.nameLength);
                n = shortHeader.extraLength;
                bufferedZipInput.skip(n);
                n = commentLength;
                bufferedZipInput.skip(n);
                break;

            // end of central directory record
            case 101010256:
                // Skips 16 bytes of counts, size and offset, then the comment whose length
                // follows.
                bufferedZipInput.skip(16L);
                n = bufferedZipInput.readShort();
                bufferedZipInput.skip(n);
                break;

            // local file header
            case 67324752:
                n = bufferedZipInput.readShort();
                shortHeader.flags = bufferedZipInput.readShort();
                shortHeader.method = bufferedZipInput.readShort();
                n = bufferedZipInput.readShort();
                n = bufferedZipInput.readShort();
                n = bufferedZipInput.readInt();
                shortHeader.compressedSize = bufferedZipInput.readInt();
                shortHeader.size = bufferedZipInput.readInt();
                if (shortHeader.method == 0 && shortHeader.compressedSize != shortHeader.size) {
                    shortHeader.compressedSize = shortHeader.size;
                }
                shortHeader.nameLength = bufferedZipInput.readShort();
                shortHeader.extraLength = bufferedZipInput.readShort();
                shortHeader.name = bufferedZipInput.readString(shortHeader.nameLength);
                n = shortHeader.extraLength;
                bufferedZipInput.skip(n);
                break;
        }
        // Taken after the header, which for a local header is where the entry data begins.
        shortHeader.dataOffset = bufferedZipInput.position;
        // Other records only move the input forward, and an unknown signature matches no case, so
        // only its four bytes are used up.
        if (shortHeader.signature != 67324752) {
            return false;
        }
        if (shortHeader.name != null) {
            // Every local header is cached, not just the one sought, and a later record with the
            // same name replaces the earlier one.
            entries.put(shortHeader.name, shortHeader);
            // On a match, returns with the stream at the entry's data. A null s never matches.
            if (shortHeader.name.equalsIgnoreCase(s)) {
                return true;
            }
        }
        if ((shortHeader.flags & 8) != 0) {
            // sizes follow the data, so decode the entry to find where it ends
            final ZipEntryDecoder decompressor = ZipEntryDecoder.create(bufferedZipInput, shortHeader);
            n = 0;
            int count;
            // Reads until read returns 0 or less, and the total becomes the uncompressed size.
            while ((count = decompressor.read(null, 0, 2048)) > 0) {
                n += count;
            }
            shortHeader.size = n;
            ZipEntryDecoder.release(decompressor);
        } else {
            // With sizes known from the header, the data is skipped without decoding.
            bufferedZipInput.skip(shortHeader.compressedSize);
        }
        return false;
    }


    public Collection<ZipEntryHeader> getEntries() {
        try {
            if (fullyScanned) {
                return entries.values();
            }
            // The flag is set before the scan, so a scan that ends in an IOException also counts
            // as done for later calls.
            fullyScanned = true;
            final BufferedZipInput input = acquireStream();
            input.seek(0);
            // Clearing the map leaves only entries found by this scan.
            entries.clear();
            try {
                while (input.available() > 0) {
                    // A null name never matches, so every record is read until no bytes remain.
                    readEntry(input, null);
                }
            } finally {
                releaseStream(input);
            }
        } catch (IOException ignored) {
        }
        return entries.values();
    }

    public synchronized BufferedZipInput acquireStream() throws IOException {
        // A reused input keeps its last position, so each caller seeks before reading.
        BufferedZipInput r = streamPool.poll();
        if (r == null) {
            r = new BufferedZipInput(source);
        }
        return r;
    }

    public synchronized void releaseStream(BufferedZipInput s) {
        streamPool.add(s);
    }
}
