/*
 * Single-method test deciding whether a book is accepted for given text.
 */
package app.book.model;

import org.geometerplus.fbreader.book.Book;

public interface BookFilter {
   boolean accept(Book book, String text);
}
