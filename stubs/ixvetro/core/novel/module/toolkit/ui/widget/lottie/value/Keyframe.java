// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.value;

/** A value of an animated property from startFrame to endFrame. */
public class Keyframe<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public Float endFrame;

    public Keyframe() {
    }

    /**
     * Lottie spans all frames; here endFrame stays null.
     */
    public Keyframe(T value) {
        startValue = value;
        endValue = value;
    }
}
