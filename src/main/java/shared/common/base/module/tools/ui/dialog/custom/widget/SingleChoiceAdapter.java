/*
 * Supplies a ListView with one CheckedTextView per item and marks the row at the dialog's
 * selectedIndex as checked when that row is drawn. Items come through items(), so when no list was
 * passed in, the dialog's list is read afresh on every call.
 */
package shared.common.base.module.tools.ui.dialog.custom.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;

import java.util.List;

/**
 * Rows of a single-choice dialog: the given items, or the dialog's own when none are given. Each
 * row is tagged with its item; the dialog's selected index is the list's checked row.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private final SingleChoiceDialog dialog;
    private final List<SingleChoiceItem> items;

    public SingleChoiceAdapter(SingleChoiceDialog dialog, List<SingleChoiceItem> items) {
        this.dialog = dialog;
        this.items = items;
    }

    private List<SingleChoiceItem> items() {
        return items != null ? items : dialog.items;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public SingleChoiceItem getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled CheckedTextView is reused; any other view is replaced by a new row.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(parent.getContext());
        SingleChoiceItem item = getItem(position);
        row.setText(item.title);
        // parent must be the ListView, or the casts throw ClassCastException. Checking only when
        // the row is not yet checked avoids setting it again on every redraw.
        if (position == dialog.selectedIndex && !((ListView) parent).isItemChecked(position)) {
            ((ListView) parent).setItemChecked(position, true);
        }
        row.setTag(item);
        return row;
    }
}
