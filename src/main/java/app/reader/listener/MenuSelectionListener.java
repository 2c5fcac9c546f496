/*
 * Applies a menu selection to the reader activity and, except for preview books, also saves the
 * selection through ReadingRecord.
 */
package app.reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.novel.reader.model.util.book.ReadingRecord;

import java.util.List;

public class MenuSelectionListener implements NADefaultMenuView.OnMenuSelectListener {

    public final LiteReaderActivity.MenuHandler parent;

    public MenuSelectionListener(LiteReaderActivity.MenuHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onMenuSelect(List<String> list) {
        LiteReaderActivity.applyMenuSelection(parent.activity, list);
        // Preview books still get the selection applied above; only the saving is skipped.
        if (!LiteReaderActivity.getBookInfo(parent.activity).isPreview) {
            ReadingRecord.saveSelection(list);
        }
    }
}
