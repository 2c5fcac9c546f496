/*
 * Runs when a menu is cancelled. It sets ttsEnabled on the object that ZLAndroidWidget.j returns,
 * then may reset and redraw the widget. The current ReaderContext comes from global app state. It
 * returns early when there is no context or no shift controller, or when the book's read type is
 * PLAIN_OFFLINE. The widget is reset only when the position is dirty and its built key is in the
 * session's store.
 */
package reader.ui;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.loader.ReaderSession;
import engine.reader.core.context.ReaderContext;
import app.reader.menu.MenuCancelListener;
import app.reader.shift.ShiftPageController;
import sdk.core.novel.reader.state.AppState;
import support.theme.ThemeInflater;
import reader.platform.content.BookReadType;
import reader.cache.KeyCodec;
import app.reader.chapter.ReaderPosition;

public class WidgetCancelListener implements MenuCancelListener {
    public final ZLAndroidWidget widget;
    public WidgetCancelListener(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCancel() {
        if(ZLAndroidWidget.j(widget) != null)
        {
            ZLAndroidWidget.j(widget).ttsEnabled = true;
        }
        final ReaderContext context = (ReaderContext) AppState.current;
        if (context == null) return;
        if (context.getShiftController() == null) return;
        final Book book = context.book;
        if (book != null && book.getReadType() == BookReadType.PLAIN_OFFLINE) {
            return;
        }
        final ShiftPageController controller = context.getShiftController();
        final ReaderPosition position = controller.modelList;
        if (position != null) {
            final ReaderSession loader = ThemeInflater.sessionOf(widget.getContext());
            if (loader != null && position.dirty) {
                final String key = KeyCodec.build(position.bookId, controller.currentPageCursor.chapterId, position.pageIndex, 4);
                // A missing store counts as a hit, so a dirty position then always resets the
                // widget, and dirty is cleared first so the next cancel skips it.
                if (loader.store != null ? loader.store.contains(key) : true) {
                    position.dirty = false;
                    widget.reset();
                    widget.a();
                }
            }
        }
    }
}
