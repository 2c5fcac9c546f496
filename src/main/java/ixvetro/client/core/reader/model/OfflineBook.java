/*
 * Adds the offline book's type and its file, total and downloaded sizes to the reading book.
 */
package ixvetro.client.core.reader.model;

import novel.core.reader.common.book.ReadingBook;

/** A shelf book read from a downloaded file. */
public class OfflineBook extends ReadingBook {
    public int bookType;
    public long fileSize;
    public long totalSize;
    public long downloadedSize;
}
