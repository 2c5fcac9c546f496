/*
 * A mutable holder with public fields. The no-argument constructor leaves id at 0, view null and
 * noClick false.
 */
package story.core.base.toolbar;

import android.view.View;

/** One toolbar entry: its id, its view (made by the toolbar when null) and whether it takes clicks. */
public class ToolbarItem {
    public int id;
    public View view;
    public boolean noClick;

    public ToolbarItem() {
    }

    public ToolbarItem(int id) {
        this.id = id;
    }
}
