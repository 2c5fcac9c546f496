// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import java.util.Collections;
import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

public class AnimatableFloatValue implements AnimatableValue<Float, Float> {
    public final List<Keyframe<Float>> keyframes;

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<Float>> getKeyframes() {
        return keyframes;
    }
}
