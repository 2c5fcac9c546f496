/*
 * Fixed text and kind for one download dialog line; both are set only in the constructor.
 */
package sdk.core.novel.ui.theme.base.dialog.list.item;

/** A line of the offline download dialog: its text and kind (100 the whole book). */
public class TotalItem {
    public final String text;
    public final int type;

    public TotalItem(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
