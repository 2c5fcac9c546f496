// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.animatable;

import android.graphics.PointF;

/** A layer's anchor, position, scale, opacity and rotation. */
public class AnimatableTransform {
    public final AnimatablePathValue anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableScaleValue scale;
    /**
     * Opacity is a float value in this stub, whereas Lottie keeps opacity as an integer value.
     */
    public final AnimatableFloatValue opacity;
    public final AnimatableRotationValue rotation;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;

    public AnimatableTransform(AnimatablePathValue anchorPoint, AnimatableValue<PointF, PointF> position,
                               AnimatableScaleValue scale, AnimatableFloatValue opacity,
                               AnimatableRotationValue rotation, AnimatableFloatValue startOpacity,
                               AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.opacity = opacity;
        this.rotation = rotation;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }
}
