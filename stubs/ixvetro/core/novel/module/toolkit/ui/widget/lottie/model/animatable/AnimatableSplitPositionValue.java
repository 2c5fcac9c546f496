// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

/** A position animated as separate x and y values. */
public class AnimatableSplitPositionValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue x;
    public final AnimatableFloatValue y;

    public AnimatableSplitPositionValue(AnimatableFloatValue x, AnimatableFloatValue y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // Lottie's split-dimension value throws here; this stub zips x and y by index, using x's
        // start frames, shorter list wins.
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        List<Keyframe<Float>> xs = x.getKeyframes();
        List<Keyframe<Float>> ys = y.getKeyframes();
        for (int i = 0; i < Math.min(xs.size(), ys.size()); i++) {
            Keyframe<PointF> keyframe = new Keyframe<>(new PointF(xs.get(i).startValue, ys.get(i).startValue));
            keyframe.startFrame = xs.get(i).startFrame;
            keyframes.add(keyframe);
        }
        return keyframes;
    }
}
