/*
 * Plain mutable holder with public fields and no checks; unset ints stay zero and name stays null.
 */
package zip.io;

/**
 * One record read from a zip: its signature, flags, method, sizes, name and where its data starts.
 */
public class ZipEntryHeader {
    public int signature;
    public int flags;
    public int method;
    public int compressedSize;
    public int size;
    public int nameLength;
    public int extraLength;
    public String name;
    public int dataOffset;
}
