// Stand-in for the view of the animation-file (Lottie) library the novel SDK carries under a renamed package.
package com.baidu.searchbox.novel.common.ui.bdview.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A view that plays an animation file from the assets: the file and image folder are kept and the
 * animation runs as a progress animator (speed, repeat count, listeners); nothing is drawn.
 */
public class LottieAnimationView extends ImageView {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public String animationName;
    public String imageAssetsFolder;
    public float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fails with an IllegalStateException when the assets hold no such file. */
    public void setAnimation(String assetName) {
        try {
            getContext().getAssets().open(assetName).close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unable to find file " + assetName, e);
        }
        animationName = assetName;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    /**
     * Duration here is one second divided by the speed, with the speed floored at 0.01 (a speed of
     * 2 gives 500 ms); Lottie instead scales the file's own length and plays a negative speed
     * backwards.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        animator.setDuration((long) (1000 / Math.max(speed, 0.01f)));
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }
}
