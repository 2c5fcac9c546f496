/*
 * A frame layout that creates its own AnimView child showing a fixed drawable at its natural size.
 * Callers reach the child through the public field and call startAnim to start the pulse.
 */
package app.speech.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

/**
 * The read-aloud page's state area; animView pulses while the user reads.
 */
public class StateView extends FrameLayout {

    public final AnimView animView;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animView = new AnimView(context);
        animView.setImageResource(R.drawable.xlx_voice_love);
        addView(animView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static class AnimView extends ImageView {

        public AnimView(Context context) {
            super(context);
        }

        public void startAnim() {
            // Scales from 100% to 120% around the view's own centre, with the pivot at half its
            // width and height, so it grows in place and not from the top-left corner.
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(500);
            // REVERSE with INFINITE repeats makes each 500 ms grow step shrink back over the next
            // 500 ms, and this goes on until the view's animation is cleared.
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            startAnimation(pulse);
        }
    }
}
