/*
 * Declares what read-aloud code needs from the reader: opening a book, stop and play, voice
 * setting, text and selection lookups, engine pages, and page JSON requests with a
 * SpeedChangeListener.
 */
package app.tts.ui;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.shift.ShiftPosition;

import reader.model.BookItem;
import reader.model.Page;

public interface ReadAloudBridge {

    void open(Book book);

    void stop();

    void setVoice(int index, String value);

    void play();

    String getText(int direction);

    String getTextInRange(int direction, ShiftPosition pos);

    BookItem getReaderConfig(int direction);

    void requestTts(int requestId, String pageJson, SpeedChangeListener tagReference);

    List<Page> getEngines();

    ShiftPosition getSelectionEnd();

    ShiftPosition getSelectionStart();
}
