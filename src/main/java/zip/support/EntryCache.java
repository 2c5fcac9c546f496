/*
 * An insertion-ordered LinkedHashMap tied to one ZipFile, whose get falls back to a
 * case-insensitive scan when the exact name is absent.
 */
package zip.support;

import java.util.LinkedHashMap;
import java.util.Map;

import zip.io.ZipEntryHeader;
import zip.io.ZipFile;

/**
 * The entries of a zip file by name; names are looked up ignoring case, as the scan matches them.
 */
public class EntryCache extends LinkedHashMap<String, ZipEntryHeader> {
    public final ZipFile zipFile;

    public EntryCache(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public ZipEntryHeader get(Object key) {
        ZipEntryHeader header = super.get(key);
        // Exact lookup comes first. Only a miss with a String key scans every entry in insertion
        // order, so the first name equal ignoring case wins ("A.TXT" finds "a.txt"). Each such
        // miss costs a full pass.
        if (header == null && key instanceof String) {
            for (Map.Entry<String, ZipEntryHeader> e : entrySet()) {
                if (e.getKey().equalsIgnoreCase((String) key)) {
                    return e.getValue();
                }
            }
        }
        return header;
    }
}
