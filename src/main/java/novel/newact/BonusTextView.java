/*
 * A TextView that adds only a reset before animating; it declares the two constructors used for
 * creation in code and for layout inflation.
 */
package novel.newact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bottom bar's reward text, shown in place of the bar's text while the reward images animate. */
public class BonusTextView extends TextView {
    public BonusTextView(Context context) {
        super(context);
    }

    public BonusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the reward text, fully opaque, for the animation. */
    public void prepareAnimation() {
        // Alpha is reset to 1 in case an earlier animation left it lower, so making the view
        // visible actually shows the text.
        setAlpha(1f);
        setVisibility(VISIBLE);
    }
}
