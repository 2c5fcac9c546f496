/*
 * Static key builder.
 */
package reader.cache;

/**
 * The key a page's content is kept under in the loader's store.
 */
public final class KeyCodec {
    private KeyCodec() {
    }

    /** "bookId_chapterId_pageIndex_type". */
    public static String build(String bookId, String chapterId, int pageIndex, int type) {
        // E.g. build("12", "34", 0, 1) gives "12_34_0_1".
        return bookId + "_" + chapterId + "_" + pageIndex + "_" + type;
    }
}
