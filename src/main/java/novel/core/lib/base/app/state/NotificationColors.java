/*
 * Walks a view tree for a sample notification title and caches its colour in textColor, which
 * stays null, or keeps an earlier colour, until a search succeeds.
 */
package novel.core.lib.base.app.state;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The title colour of the system's notifications, read from a sample notification's title view. */
public final class NotificationColors {
    public static final String SAMPLE_TEXT = "SOME_SAMPLE_TEXT";
    public static Integer textColor;

    private NotificationColors() {
    }

    /** Looks for the sample title in the views; true (and the colour kept) when found. */
    public static boolean findTextColor(ViewGroup group) {
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(SAMPLE_TEXT, ((TextView) child).getText())) {
                textColor = ((TextView) child).getCurrentTextColor();
                return true;
            }
            // Recursing before moving to the next sibling makes the search depth-first: in
            // [LinearLayout[ImageView, sample TextView], TextView] the nested title is found first
            // and true returns straight up.
            if (child instanceof ViewGroup && findTextColor((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
