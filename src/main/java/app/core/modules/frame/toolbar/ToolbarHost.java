/*
 * Supplies a context and two untyped slots, read and written through the tag accessors, that hold
 * the light browser's bars.
 */
package app.core.modules.frame.toolbar;

import android.content.Context;

/** A holder of the light browser's bars: the toolbar (primary tag) and the title bar (secondary tag). */
public interface ToolbarHost {
    Context getContext();

    Object getPrimaryTag();

    Object setPrimaryTag(Object tag);

    Object setSecondaryTag(Object tag);

    Object getSecondaryTag();
}
