/*
 * A ColorFilterCallback built with no filter, so getValue always returns null.
 */
package ixvetro.core.novel.module.toolkit.ui.widget.graphics.callback;

/** Clears an animated drawable's colour filter. */
public class ClearColorFilterCallback extends ColorFilterCallback {
    public ClearColorFilterCallback() {
        super(null);
    }
}
