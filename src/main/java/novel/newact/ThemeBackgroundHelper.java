/*
 * Looks a drawable up by name at run time in the app's own package.
 */
package novel.newact;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Sets a view's background from a drawable named by the theme; an unknown name leaves it as it is.
 */
public class ThemeBackgroundHelper {
    public void applyBackground(Context context, Resources resources, View view, String drawableName) {
        int id = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no resource matches the name, which is what leaves the
        // background unchanged.
        if (id != 0) {
            view.setBackground(resources.getDrawable(id));
        }
    }
}
