// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import java.util.Collections;
import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

public class AnimatableIntegerValue implements AnimatableValue<Integer, Integer> {
    public final List<Keyframe<Integer>> keyframes;

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<Integer>> getKeyframes() {
        return keyframes;
    }
}
