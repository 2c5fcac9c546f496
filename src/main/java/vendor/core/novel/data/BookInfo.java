/*
 * Serializable, and it holds only type, which is 0 until it is set.
 */
package vendor.core.novel.data;

import java.io.Serializable;

/**
 * The book the voice player reads; type 4 books are read from their own audio.
 */
public class BookInfo implements Serializable {
    public int type;
}
