// Stand-in for a renamed copy of androidx's cubic-bezier interpolator factory; hands on to PathInterpolatorCompat.
package support.anim.interp.bezier;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class BezierInterpolators {

    private BezierInterpolators() {
    }

    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return PathInterpolatorCompat.create(x1, y1, x2, y2);
    }
}
