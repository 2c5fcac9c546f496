// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.animation.keyframe;

import android.graphics.PointF;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.ParseWarningSink;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

/** A keyframe of a motion path. */
public class ShapeKeyframe extends Keyframe<PointF> {
    public ShapeKeyframe(ParseWarningSink warningSink, Keyframe<PointF> keyframe) {
        startValue = keyframe.startValue;
        endValue = keyframe.endValue;
        startFrame = keyframe.startFrame;
        endFrame = keyframe.endFrame;
    }
}
