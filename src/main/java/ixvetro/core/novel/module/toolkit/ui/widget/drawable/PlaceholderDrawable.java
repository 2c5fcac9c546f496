/*
 * Fills with an opaque colour: 0xff is ORed into the top byte, so 0x336699 draws as 0xff336699.
 */
package ixvetro.core.novel.module.toolkit.ui.widget.drawable;

import android.graphics.drawable.ColorDrawable;

/** A solid placeholder of one RGB colour. */
public class PlaceholderDrawable extends ColorDrawable {
    public PlaceholderDrawable(int rgb) {
        super(0xff000000 | rgb);
    }
}
