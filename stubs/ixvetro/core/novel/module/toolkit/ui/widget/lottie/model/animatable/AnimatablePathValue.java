// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

/**
 * This stub only holds keyframes, while Lottie's class also builds its animation from them.
 */
public class AnimatablePathValue implements AnimatableValue<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    public AnimatablePathValue() {
        this(Collections.singletonList(new Keyframe<>(new PointF(0f, 0f))));
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }
}
