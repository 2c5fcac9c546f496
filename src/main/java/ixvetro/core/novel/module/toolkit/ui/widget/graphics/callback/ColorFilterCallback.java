/*
 * Holds one ColorFilter, fixed at construction, and returns that same filter (possibly null) from
 * every getValue call.
 */
package ixvetro.core.novel.module.toolkit.ui.widget.graphics.callback;

import android.graphics.ColorFilter;

/** Hands an animated drawable the colour filter to draw with. */
public class ColorFilterCallback {
    private final ColorFilter filter;

    public ColorFilterCallback(ColorFilter filter) {
        this.filter = filter;
    }

    public ColorFilter getValue() {
        return filter;
    }
}
