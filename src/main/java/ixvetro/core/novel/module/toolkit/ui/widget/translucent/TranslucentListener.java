/*
 * Adds to TranslucentCallback the one method the proxy handler calls with the result.
 */
package ixvetro.core.novel.module.toolkit.ui.widget.translucent;

/** A translucent callback told the result of the conversion. */
public interface TranslucentListener extends TranslucentCallback {
    void onTranslucentChanged(boolean translucent);
}
