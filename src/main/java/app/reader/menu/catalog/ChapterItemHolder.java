/*
 * Keeps a reference to the header's sort-order text view, so callers can update the switch without
 * looking it up again.
 */
package app.reader.menu.catalog;

import android.widget.TextView;

/**
 * The catalog tab's header row: its sort order switch.
 */
public class ChapterItemHolder {
    public TextView orderText;

    public ChapterItemHolder(TextView orderText) {
        this.orderText = orderText;
    }
}
