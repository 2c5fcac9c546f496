/*
 * Opens a book's text through NativeBookModel and fills a ReaderPosition with its chapter catalog,
 * reporting by deliver codes: 0 on success with a flag for the first delivery, 1 for a missing
 * session, load state, novel id, file or model, 3 when cancelled, and 4 when saving fails or an
 * exception escapes. load takes the file from Book.File or else from a path the session listener
 * returns after onBookClose. It then builds the catalog from one finished model, reloads each part
 * of a cached catalog, or steps through parts with BookModelBase.next until a model reports mInit.
 */
package app.book.loader;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.core.loader.LoadCallback;
import app.core.loader.LoadState;
import app.core.loader.LoaderBase;
import app.reader.chapter.BookDirectory;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ChapterPart;
import app.reader.chapter.ReaderPosition;

import reader.engine.model.BookModelBase;
import reader.info.BookInfo;
import reader.info.mode.ReadMode;
import reader.platform.content.BookReadType;
import reader.platform.content.ChapterState;
import reader.platform.library.ReaderLibrary;

import reader.model.ReaderListener;
import support.theme.ThemeInflater;

public class BookTextLoader extends LoaderBase {
   /**
    * Static, so all loaders share one value; each load resets it before the part loop and hands it
    * to NativeBookModel as the analysis limit.
    */
   public static int analyzeChapterThreshold = 200;
   public Book book;
   public BookModelBase nativeModel;
   public ReaderPosition state;
   /**
    * When true, load ignores any cached catalog and skips the single-model build, so once the file
    * is found it goes straight to the part loop.
    */
   public boolean skipLoad;

   @Override
   public void cancel() {
      // Flags the current model, sets the loader's own flag that the part loop checks after each
      // next call, and cancels the session's LoadState, found through the library's activity
      // context rather than this loader's context.
      BookModelBase model = this.nativeModel;
      if (model != null) {
         model.mCancel = true;
      }

      this.cancelled = true;
      ReaderLibrary library = (ReaderLibrary)ZLibrary.Instance();
      if (library != null && library.getActivityContext() != null) {
         Context activityContext = library.getActivityContext();
         ReaderSession session = ThemeInflater.sessionOf(activityContext);
         if (session != null) {
            LoadState loadState = session.loadState;
            if (loadState != null) {
               loadState.cancel();
            }
         }
      }

   }

   @Override
   public void load() {
      LoaderBase.prepareLoad();
      ReaderSession session = ThemeInflater.sessionOf(this.context);
      if (session == null) {
         this.state.error = true;
         this.deliver(1);
      } else {
         LoadState loadState = session.loadState;
         if (loadState == null) {
            this.state.error = true;
            this.deliver(1);
         } else {
            Book source = this.book;
            if (source != null && !TextUtils.isEmpty(source.getNovelId())) {
               BookReadType readType = BookReadType.PLAIN_OFFLINE;
               boolean cached = false;
               ChapterCollection collection = null;
               String path = null;
               // A catalog counts as cached if the ReaderPosition already holds one for this novel
               // id under PLAIN_OFFLINE or can restore it.
               if (!this.skipLoad) {
                  cached = this.state.hasCatalog(this.book.getNovelId(), readType);
                  if (!cached) {
                     cached = this.state.restoreCatalog(this.book.getNovelId(), readType);
                  }
               }

               // The position's catalog alone is not enough: the ChapterCollection must also be
               // cached or restorable, otherwise both are dropped and a fresh build follows.
               if (cached) {
                  collection = new ChapterCollection();
                  if (!collection.isCached(this.book.getNovelId(), readType) && !collection.restore(this.book.getNovelId(), readType)) {
                     collection = null;
                     cached = false;
                  }
               }

               String novelId = this.book.getNovelId();
               ZLFile file = this.book.File;
               if (file != null) {
                  path = file.getPath();
                  file = this.book.File;
               } else {
                  // With no file on the book, the listener is asked through onBookClose and a
                  // String in the first result slot becomes the path; a nonzero result code ends
                  // with code 1.
                  BookInfo info = this.book.createBookInfo();
                  if (loadState.listener != null) {
                     long requestId = loadState.nextRequestId();
                     ReaderListener listener = loadState.listener;
                     if (listener != null) {
                        listener.onBookClose(requestId, info);
                     }

                     loadState.waitForResult();
                  }

                  if (loadState.resultCode != 0) {
                     this.state.error = true;
                     this.deliver(1);
                     return;
                  }

                  Object[] results = loadState.results;
                  if (results != null && results.length > 0 && results[0] instanceof String) {
                     path = (String)results[0];
                  }

                  file = ZLFile.createFileByPath(path);
               }

               if (file == null) {
                  this.state.error = true;
                  this.deliver(1);
                  return;
               }

               Book loadedBook = new Book(file, novelId);
               loadedBook.setOldReadPosition(this.book.getOldReadPositionType(), this.book.getOldReadPosition());
               this.nativeModel = new NativeBookModel(loadedBook, false);
               // Builds the catalog in one pass only when nothing is cached, loading is not
               // skipped and the first model is already complete; each directory entry becomes a
               // chapter with an empty id and the resolved path.
               if (!cached && !this.skipLoad && this.nativeModel.mInit) {
                  collection = new ChapterCollection(this.book.getNovelId(), this.nativeModel.getBookName(), -1L, readType, (String)null, true);
                  this.state.setCollection(collection);
                  ZLTextModel textModel = this.nativeModel.getTextModel();
                  BookDirectory directory = textModel.getBookDirectory();
                  if (directory != null) {
                     for(int index = 0; index < directory.getChapterCount(); ++index) {
                        collection.addChapter("", directory.getChapterTitle(index), path, -1L, readType);
                     }

                     // Returns whether or not checkModel succeeds, since it delivers its own
                     // failure code; a null directory falls through instead.
                     if (this.checkModel(collection, textModel, readType, path, novelId, 0, this.nativeModel.mInit)) {
                        this.finishLoad(collection, true);
                     }
                     return;
                  }
               }

               // Rebuilds one model per stored part under that part's novel id and sums their text
               // lengths, so parts of 1000 and 2500 give a totalLength of 3500. A null part or an
               // unfinished model clears cached and falls through to the full load.
               if (cached && !this.skipLoad) {
                  int index = 0;
                  int totalLength = 0;
                  while(index < this.state.parts.size()) {
                     ChapterPart part = this.state.getPart(index);
                     if (part != null) {
                        loadedBook.setNovelId(part.novelId);
                        this.nativeModel = new NativeBookModel(loadedBook, false);
                        ZLTextModel textModel = this.nativeModel.getTextModel();
                        if (this.nativeModel.mInit && textModel != null) {
                           totalLength += textModel.getTextLength(textModel.getParagraphsNumber());
                           part.textModel = textModel;
                           ++index;
                           continue;
                        }
                     }

                     cached = false;
                     break;
                  }

                  if (cached) {
                     this.state.totalLength = totalLength;
                     this.state.setCollection(collection);
                     this.finishLoad(collection, true);
                     return;
                  }
               }

               try {
                  String auxInfo = LoaderBase.parseAuxInfo(this.book.getAuxInfo());
                  ChapterCollection parts = new ChapterCollection(this.book.getNovelId(), this.nativeModel.getBookName(), -1L, readType, (String)null, true);
                  this.state.setCollection(parts);
                  // Position types 0 and 1, or offline read mode, set the limit to 0; every other
                  // case starts at 200.
                  if (this.book.getOldReadPositionType() != 1 && this.book.getOldReadPositionType() != 0 && this.readMode != ReadMode.OFFLINE) {
                     Book current = this.book;
                     boolean resumeFar;
                     String chapterOffset;
                     if (current != null && current.getOldReadPositionType() == -1
                           && !TextUtils.isEmpty(chapterOffset = current.getChapterOffset())
                           && Pattern.compile("\\d+:\\d+:\\d+").matcher(chapterOffset).matches()
                           && current.getChapterIndex() > 200) {
                        resumeFar = true;
                     } else {
                        resumeFar = false;
                     }

                     // a saved position past chapter 200 moves the analysis limit along with it
                     analyzeChapterThreshold = 200;
                     if (resumeFar) {
                        // For example chapter index 350 gives 550, while index 200 keeps 200
                        // because the check needs more than 200 and an offset shaped like 3:10:42.
                        analyzeChapterThreshold = this.book.getChapterIndex() + 200;
                     }
                  } else {
                     analyzeChapterThreshold = 0;
                  }

                  ((NativeBookModel)this.nativeModel).setAnalyzeChapterThreshold(analyzeChapterThreshold);
                  // Cleared for the whole loop; the finally block sets it again and performs any
                  // close requested in the meantime.
                  this.state.loadDone = false;

                  do {
                     // The chapter count before this part is the start index for its chapters, so
                     // only the first part, with size 0, delivers first as true.
                     int size = parts.chapters.size();
                     String partId = LoaderBase.partNovelId(this.book.getReadType(), this.book.getNovelId(), parts.chapters.size(), auxInfo);
                     loadedBook.setNovelId(partId);
                     // Each pass takes the next part's model from the previous one, and a cancel
                     // seen right after delivers code 3.
                     BookModelBase model = this.nativeModel = BookModelBase.next(this.nativeModel);
                     if (this.cancelled) {
                        this.deliver(3);
                        break;
                     }

                     ZLTextModel textModel = model.getTextModel();

                     for(int index = 0; index < textModel.getBookDirectory().getChapterCount(); ++index) {
                        parts.addChapter("", textModel.getBookDirectory().getChapterTitle(index), path, -1L, readType);
                     }

                     // A failing checkModel or finishLoad has already delivered its code, so the
                     // loop just stops; otherwise every part delivers code 0.
                     if (!this.checkModel(parts, textModel, readType, path, partId, size, this.nativeModel.mInit)) {
                        break;
                     }

                     if (!this.finishLoad(parts, size == 0)) {
                        break;
                     }

                     ((NativeBookModel)this.nativeModel).setAnalyzeChapterThreshold(200);
                  } while(!this.nativeModel.mInit);
               } catch (Exception e) {
                  // Any exception in the part loop gives code 4; the finally block still runs.
                  this.state.error = true;
                  this.deliver(4);
               } finally {
                  this.state.loadDone = true;
                  if (this.state.closePending) {
                     this.state.close();
                  }

               }
            } else {
               this.state.error = true;
               this.deliver(1);
            }
         }
      }
   }

   /**
    * Registers count chapters from index start and marks all of the collection's chapters READY.
    * An empty directory adds one chapter only at start 0, so 0 chapters give 1 at start 0 but 0 at
    * start 12. When complete, the catalog and then the collection are saved, and either failure
    * delivers code 4; a null model, collection or directory delivers code 1.
    */
   public final boolean checkModel(ChapterCollection collection, ZLTextModel model, BookReadType readType, String path, String novelId, int start, boolean complete) {
      if (model != null && collection != null && model.getBookDirectory() != null) {
         int chapterCount = model.getBookDirectory().getChapterCount();
         int count = chapterCount;
         if (chapterCount == 0) {
            count = chapterCount;
            if (start == 0) {
               count = 1;
            }
         }

         this.state.addChapters(start, count, model, readType, novelId, path);
         this.state.setChapterState(0, collection.chapters.size(), ChapterState.READY);
         if (complete) {
            if (!this.state.saveCatalog(this.book.getNovelId(), readType)) {
               this.state.error = true;
               this.deliver(4);
               return false;
            }

            if (!collection.save(this.book.getNovelId(), readType)) {
               this.state.error = true;
               this.deliver(4);
               return false;
            }
         }

         return true;
      } else {
         this.state.error = true;
         this.deliver(1);
         return false;
      }
   }

   /**
    * Marks the collection complete, clears the error flag and marks at least one chapter READY, an
    * empty collection counting as 1, then delivers code 0 with the first flag; a null collection
    * delivers code 1.
    */
   public final boolean finishLoad(ChapterCollection collection, boolean first) {
      if (collection == null) {
         this.state.error = true;
         this.deliver(1);
         return false;
      } else {
         collection.complete = true;
         this.state.error = false;
         int size = collection.chapters.size();
         int count = size;
         if (size == 0) {
            count = 1;
         }

         this.state.setChapterState(0, count, ChapterState.READY);
         this.deliver(0, first);
         return true;
      }
   }

   public BookTextLoader(Context context, String taskName, Book book, ReaderPosition state, boolean skipLoad, LoadCallback callback) {
      super(context, taskName, callback);
      this.book = book;
      this.state = state;
      this.skipLoad = skipLoad;
   }
}
