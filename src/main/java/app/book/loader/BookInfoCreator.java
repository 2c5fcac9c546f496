package app.book.loader;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.core.loader.LoadCallback;
import app.core.loader.LoaderBase;

import support.theme.ThemeInflater;

/**
 * Checks the session and the book. A missing session, load state or novel id delivers code 1;
 * otherwise code 0 with the book's BookInfo.
 */
public class BookInfoCreator extends LoaderBase {
   public Book book;

   @Override
   public void load() {
      ReaderSession session = ThemeInflater.sessionOf(this.context);
      if (session == null) {
         this.deliver(1);
      } else if (session.loadState == null) {
         this.deliver(1);
      } else {
         Book source = this.book;
         if (source != null && !TextUtils.isEmpty(source.getNovelId())) {
            this.deliver(0, this.book.createBookInfo());
         } else {
            this.deliver(1);
         }
      }
   }

   public BookInfoCreator(Context context, String taskName, Book book, LoadCallback callback) {
      super(context, taskName, callback);
      this.book = book;
   }
}
