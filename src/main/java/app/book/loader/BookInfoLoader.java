/*
 * Builds a BookInfo from the book, hands it to the session's ReaderListener through onBookOpen,
 * and delivers the BookInfo the listener leaves in the LoadState results. Every failure (no
 * session, no load state, no novel id, a nonzero result code, or no BookInfo in the first result
 * slot) sets failed on the ReaderPosition and delivers code 1. Success delivers code 0 with the
 * returned BookInfo.
 */
package app.book.loader;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.core.loader.LoadCallback;
import app.core.loader.LoadState;
import app.core.loader.LoaderBase;
import app.reader.chapter.ReaderPosition;

import reader.info.BookInfo;

import reader.model.ReaderListener;
import support.theme.ThemeInflater;

public class BookInfoLoader extends LoaderBase {
   public Book book;
   /**
    * Must be non-null whenever a failure path runs, since each one sets failed on it without a
    * check.
    */
   public ReaderPosition state;

   @Override
   public void load() {
      ReaderSession session = ThemeInflater.sessionOf(this.context);
      if (session == null) {
         ReaderPosition position = this.state;
         position.failed = true;
         this.deliver(1);
      } else {
         LoadState loadState = session.loadState;
         if (loadState == null) {
            ReaderPosition position = this.state;
            position.failed = true;
            this.deliver(1);
         } else {
            Book source = this.book;
            if (source != null && !TextUtils.isEmpty(source.getNovelId())) {
               BookInfo info = this.book.createBookInfo();
               ReaderListener listener = loadState.listener;
               // With no listener no request is sent, so the result code and results checked below
               // are whatever the LoadState already holds.
               if (listener != null) {
                  listener.onBookOpen(loadState.nextRequestId(), info);
                  loadState.waitForResult();
               }

               // A zero result with no BookInfo in the first slot is treated as a failure.
               if (loadState.resultCode == 0) {
                  Object[] results = loadState.results;
                  if (results != null && results.length > 0 && results[0] instanceof BookInfo) {
                     this.deliver(0, (BookInfo)results[0]);
                  } else {
                     ReaderPosition position = this.state;
                     position.failed = true;
                     this.deliver(1);
                  }
               } else {
                  ReaderPosition position = this.state;
                  position.failed = true;
                  this.deliver(1);
               }
            } else {
               ReaderPosition position = this.state;
               position.failed = true;
               this.deliver(1);
            }
         }
      }
   }

   public BookInfoLoader(Context context, String taskName, Book book, ReaderPosition state, LoadCallback callback) {
      super(context, taskName, callback);
      this.book = book;
      this.state = state;
   }
}
