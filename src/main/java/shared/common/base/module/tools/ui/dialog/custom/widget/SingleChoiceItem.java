/*
 * Holds the fixed title text shown for one choice in its row.
 */
package shared.common.base.module.tools.ui.dialog.custom.widget;

/**
 * One choice of a single-choice dialog.
 */
public class SingleChoiceItem {
    public final String title;

    public SingleChoiceItem(String title) {
        this.title = title;
    }
}
