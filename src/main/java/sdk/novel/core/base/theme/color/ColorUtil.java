/*
 * Static colour helpers that resolve resources through the app context and animate a view's
 * background between two colours.
 */
package sdk.novel.core.base.theme.color;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

import sdk.core.novel.service.app.AppContext;

/**
 * Colour lookups from the application's resources.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(int colorResId) {
        // Uses the application context, so any caller can look up a colour without a context of
        // its own.
        return AppContext.getAppContext().getResources().getColor(colorResId);
    }

    /**
     * Fades the view's background (a card's card colour) from one colour to another; the listener
     * hears the animation's start and end. A missing view is left alone.
     */
    public static void animateColor(final View view, int fromColor, int toColor, long duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // ofArgb interpolates each channel, alpha included, rather than the packed int, so colours
        // blend instead of jumping through unrelated values.
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                // Card views take the colour through their card background setter; any other view
                // gets a plain background colour.
                if (view instanceof RelativeCardView) {
                    ((RelativeCardView) view).setCardBackgroundColor(color);
                } else {
                    view.setBackgroundColor(color);
                }
            }
        });
        // The listener is optional.
        if (listener != null) {
            animator.addListener(listener);
        }
        // start comes after the listeners are added, so they hear the start event.
        animator.start();
    }
}
