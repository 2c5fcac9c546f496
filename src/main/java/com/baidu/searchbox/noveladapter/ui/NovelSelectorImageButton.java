/*
 * A plain ImageButton subclass, built from XML attributes, that adds no behaviour of its own.
 */
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The novel UI's image button; its pressed and selected looks come from its drawable's states. */
public class NovelSelectorImageButton extends ImageButton {
    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
