/*
 * Adds the close flag and a night-mode check to the inner ad base and makes onPause and onResume
 * empty, so stopAnimation and resumeAnimation do nothing for banners.
 */
package ad.inner;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import ad.inner.view.BaseInnerAdView;

/**
 * Base of the reader's bottom banner ads: the inner ads' base (inflate, find views, prepare, bind
 * clicks, load images) with the banner's close flag and the night mode it styles by. A banner has
 * no animation to pause or resume.
 */
public abstract class BaseAdView extends BaseInnerAdView {
    /** Whether the banner asks for its close icon. */
    public boolean showClose;

    public BaseAdView(Context context, AttributeSet attrs, boolean showPlaceholder) {
        super(context, attrs, showPlaceholder);
    }

    /** Night mode, read from the configuration. */
    public boolean isNightMode() {
        // Keeps only the night bits: uiMode 0x21 masked with 0x30 gives 0x20, which is
        // UI_MODE_NIGHT_YES, so the result is true.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
