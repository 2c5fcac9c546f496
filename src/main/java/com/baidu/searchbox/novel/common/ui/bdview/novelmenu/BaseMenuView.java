/*
 * A frame-based menu panel whose large flag is a public field, false by default. Callers set the
 * flag directly, and the getter only reads it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.widget.FrameLayout;

/** A reader menu panel; a large menu (the large font setting) animates longer. */
public class BaseMenuView extends FrameLayout {
    public boolean largeMenu;

    public BaseMenuView(Context context) {
        super(context);
    }

    public boolean isLargeMenu() {
        return largeMenu;
    }
}
