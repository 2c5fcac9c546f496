// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.utils;

import android.content.res.Resources;

/** Pixels per dip of this screen. */
public final class DpScale {
    private DpScale() {
    }

    public static float get() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
