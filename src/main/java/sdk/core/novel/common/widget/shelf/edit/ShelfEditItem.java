/*
 * A check box whose button alpha follows the page's animation fraction.
 */
package sdk.core.novel.common.widget.shelf.edit;

import android.content.Context;
import android.widget.CheckBox;

/** A book's row on the shelf's edit page: its name and its check box, which fades in with the page's animation. */
public class ShelfEditItem extends CheckBox {
    public ShelfEditItem(Context context) {
        super(context);
    }

    /** The page's enter animation at the fraction (0 to 1): the check box shows as far. */
    public void onAnimProgress(float progress) {
        // Maps 0 to 1 onto alpha 0 to 255: 0.5 gives 127.5, which rounds to 128.
        getButtonDrawable().setAlpha(Math.round(255 * progress));
    }
}
