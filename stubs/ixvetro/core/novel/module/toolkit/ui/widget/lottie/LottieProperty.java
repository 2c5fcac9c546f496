// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie;

import android.graphics.ColorFilter;

/** The animation properties a value callback can set. */
public final class LottieProperty {
    public static final ColorFilter COLOR_FILTER = new ColorFilter();

    private LottieProperty() {
    }
}
