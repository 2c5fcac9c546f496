// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import java.util.Collections;

import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.ScaleXY;

/**
 * This stub holds keyframes only and builds no scale animation from them, as Lottie does.
 */
public class AnimatableScaleValue implements AnimatableValue<ScaleXY, ScaleXY> {
    public final List<Keyframe<ScaleXY>> keyframes;

    public AnimatableScaleValue(List<Keyframe<ScaleXY>> keyframes) {
        this.keyframes = keyframes;
    }

    public AnimatableScaleValue(ScaleXY value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    @Override
    public List<Keyframe<ScaleXY>> getKeyframes() {
        return keyframes;
    }
}
