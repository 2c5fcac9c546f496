/*
 * Holds one row of a single-choice list. Its place and text are fixed, while checked and the
 * listener can change.
 */
package app.novel.sdk.data.choice.model;

/** A row of a single-choice list: its place in the list, its text, whether it is checked, and who hears of it. */
public class ChoiceItem {
    /** Told when the row is chosen, and when another row is chosen instead. */
    public interface Listener {
        void onSelected(int index);

        void onDeselected();
    }

    public final int index;
    public final CharSequence text;
    public boolean checked;
    public Listener listener;

    public ChoiceItem(int index, CharSequence text, boolean checked, Listener listener) {
        this.index = index;
        this.text = text;
        this.checked = checked;
        this.listener = listener;
    }
}
