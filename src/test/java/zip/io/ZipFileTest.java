/*
 * Writes a two-entry archive into a temporary folder with java.util.zip, then reads it back
 * through the program's ZipFile over a ZipSource. The first entry is deflated and written to the
 * stream, so its sizes follow the data; the second is stored and sits behind it. readAll opens a
 * ZipEntryStream on the entry that getEntry finds and copies it out in 333-byte reads. The tests
 * check the bytes of both entries, a lookup that ignores case, the listing of name, method and
 * size, and that a missing entry or an unknown method throws ZipFormatException.
 */
package zip.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reader.source.ZipSource;
import zip.support.ZipFormatException;

public class ZipFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final byte[] STORED = "stored chapter text".getBytes(StandardCharsets.UTF_8);
    /**
     * 17 bytes repeated 400 times, 6800 in all: the text compresses well and takes 21 reads of up
     * to 333 bytes.
     */
    private static final byte[] DEFLATED = "deflated chapter ".repeat(400).getBytes(StandardCharsets.UTF_8);

    private ZipFile book() throws Exception {
        File f = tmp.newFile("book.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            // Written to a stream, the deflated entry has its sizes after the data (flag 8).
            out.putNextEntry(new ZipEntry("text/ch1.txt"));
            out.write(DEFLATED);
            out.closeEntry();
            ZipEntry stored = new ZipEntry("ch2.txt");
            // ZipOutputStream needs a stored entry's size and CRC-32 before putNextEntry, because
            // it writes them into the local header.
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(STORED.length);
            CRC32 crc = new CRC32();
            crc.update(STORED);
            stored.setCrc(crc.getValue());
            out.putNextEntry(stored);
            out.write(STORED);
            out.closeEntry();
        }
        return new ZipFile(new ZipSource(f));
    }

    private static byte[] readAll(ZipFile zip, String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new ZipEntryStream(zip, zip.getEntry(name))) {
            byte[] buf = new byte[333];
            int n;
            // Stops on -1 at the end of the entry, and also on a read that returns 0 bytes.
            while ((n = in.read(buf, 0, buf.length)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void storedAndDeflatedEntriesReadBack() throws Exception {
        ZipFile zip = book();
        // The stored entry lies behind the deflated one, whose end is found by decoding it.
        assertArrayEquals(STORED, readAll(zip, "CH2.TXT"));
        assertArrayEquals(DEFLATED, readAll(zip, "text/ch1.txt"));
        assertArrayEquals(STORED, readAll(zip, "ch2.txt"));
    }

    @Test
    public void allEntriesAreListedAndMissingOnesFail() throws Exception {
        ZipFile zip = book();
        List<String> names = new ArrayList<>();
        for (ZipEntryHeader h : zip.getEntries()) {
            names.add(h.name + " " + h.method + " " + h.size);
        }
        // Entries come in archive order, with method 8 for the deflated entry and 0 for the stored
        // one; size is the uncompressed length.
        assertEquals(List.of("text/ch1.txt 8 " + DEFLATED.length, "ch2.txt 0 " + STORED.length), names);
        assertThrows(ZipFormatException.class, () -> zip.getEntry("ch3.txt"));
    }

    @Test
    public void unknownCompressionMethodIsRejected() {
        ZipEntryHeader header = new ZipEntryHeader();
        // Only a method number is set on the header; the test expects the rejection to come before
        // the null source is used.
        header.method = 12;
        assertThrows(ZipFormatException.class, () -> ZipEntryDecoder.create(null, header));
    }
}
