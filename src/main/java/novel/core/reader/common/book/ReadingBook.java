/*
 * A BookRecord that also carries the text id of the open book.
 */
package novel.core.reader.common.book;

import ixvetro.client.core.reader.model.BookRecord;

/** The book open in the reader: its text id. */
public class ReadingBook extends BookRecord {
    public String txtId;
}
