/*
 * A horizontal row built from the application context, holding two RelativeLayout slots that are
 * exposed as fields for callers to fill.
 */
package reader.lib.api.ad.view.inner.widget;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sdk.core.novel.service.app.AppContext;

/** Two ad slots side by side; reversed puts the second slot first. */
@SuppressLint("ViewConstructor")
public class InnerAdContainer extends LinearLayout {
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;

    public InnerAdContainer(boolean reversed) {
        super(AppContext.getAppContext());
        setOrientation(HORIZONTAL);
        firstLayout = new RelativeLayout(getContext());
        secondLayout = new RelativeLayout(getContext());
        // Zero width with weight 1 gives each slot half the row's width, whatever its content.
        LayoutParams params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        LayoutParams params2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // Only the add order changes: firstLayout still names the same slot and is shown on the
        // right when reversed.
        if (reversed) {
            addView(secondLayout, params2);
            addView(firstLayout, params1);
        } else {
            addView(firstLayout, params1);
            addView(secondLayout, params2);
        }
    }
}
