/*
 * The name is looked up as a drawable in the given Resources under the context's package.
 */
package sdk.core.novel.foundation.base.skin;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** Sets a view's background to the skin's drawable of that name; a name the skin lacks leaves it as it is. */
public class SkinBackgroundLoader {
    public void load(Context context, Resources resources, View view, String name) {
        // getIdentifier returns 0 for an unknown name, which the check below treats as missing.
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        if (view != null && id != 0) {
            view.setBackground(resources.getDrawable(id, context.getTheme()));
        }
    }
}
