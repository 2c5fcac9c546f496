/*
 * Runnable holding one Book; run takes one of two paths by the book's myId, reading its file when
 * myId is zero or more, and otherwise its file, encoding, language and title.
 */
package app.book.model;

import java.util.HashMap;
import java.util.LinkedHashSet;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class BookTask implements Runnable {
   public final Book book;

   public BookTask(Book book) {
      this.book = book;
   }

   public void run() {
      if (this.book.myId >= 0L) {
         ZLFile file = this.book.File;
         new HashMap();
         new HashMap();
         new HashMap();
         new HashMap();
         new LinkedHashSet();
         new LinkedHashSet();
         throw null;
      } else {
         Book source = this.book;
         ZLFile file = source.File;
         String encoding = source.myEncoding;
         String language = this.book.myLanguage;
         this.book.getTitle();
         throw null;
      }
   }
}
