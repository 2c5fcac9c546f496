/*
 * A toast is built with fromText or makeText, optionally given a duration in seconds and an action
 * listener, and then shown through show, showClickable or showToast. The clickable path finds the
 * current activity through AppNavigator and adds a bar to its content view. Either a tap or a
 * delayed task removes the bar, and barView tracks whether one is showing. Both paths fall back to
 * a system Toast, which is long only for durations above two seconds.
 */
package u141d.u141d.u37a.u2d1.u1fbe.u2bb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import host.app.novel.runtime.AppNavigator;
import s.c.d.m.t.a.ToastActionListener;

/**
 * A toast of the novel pages. A clickable one is a bar at the bottom of the activity in front that
 * tells its action listener of a tap and goes away after its duration (seconds); with no activity
 * in front it is a plain toast.
 */
public class NovelToast {
    public final Context context;
    public final CharSequence text;
    /**
     * In seconds. The default of 2 gives a short system toast, since only values above 2 choose
     * LENGTH_LONG.
     */
    public int duration = 2;
    public ToastActionListener actionListener;
    /** The bar of a clickable toast while it shows, else null. */
    public TextView barView;

    public NovelToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static NovelToast fromText(Context context, CharSequence text) {
        return new NovelToast(context, text);
    }

    public NovelToast setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    public void showClickable() {
        Activity activity = AppNavigator.getCurrentActivity();
        // Without an activity or a content view there is nowhere to add the bar, so a system toast
        // is shown instead and the action listener is never told.
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            Toast.makeText(context, text, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            return;
        }
        TextView bar = new TextView(activity);
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xE0333333);
        bar.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; at a density of 3, that is 36 px on every side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setOnClickListener(v -> {
            // The bar is removed before the listener runs, so the listener sees barView as null.
            hide();
            if (actionListener != null) {
                actionListener.onAction();
            }
        });
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        barView = bar;
        // A duration of 3 hides the bar 3000 ms later. Multiplying by a long keeps large second
        // counts from overflowing an int.
        bar.postDelayed(this::hide, duration * 1000L);
    }

    private void hide() {
        TextView bar = barView;
        // The parent check skips a bar that is not attached, and barView is cleared either way.
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        barView = null;
    }

    public static NovelToast makeText(Context context, int textId) {
        // getText keeps any styling in the string resource.
        return new NovelToast(context, context.getText(textId));
    }

    /** Shows it as a plain toast. */
    public void show() {
        Toast.makeText(context, text, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows it as a clickable bar, or as a plain toast. */
    public void showToast(boolean clickable) {
        if (clickable) {
            showClickable();
        } else {
            show();
        }
    }
}
