/*
 * The constructor drives setup: it stores the placeholder flag and parses attributes, then
 * inflates into this frame and runs the remaining hooks only for a supported view; otherwise the
 * view stays empty.
 */
package ad.inner.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the reader's template inner ads: a supported view inflates its layout, finds its views,
 * prepares them, binds its clicks and loads its images, in that order.
 */
public abstract class BaseInnerAdView extends FrameLayout implements View.OnClickListener {
    public boolean showPlaceholder;
    public boolean resumed;
    public Handler handler;
    public Runnable closeTask;

    public BaseInnerAdView(Context context, AttributeSet attrs, boolean showPlaceholder) {
        super(context, attrs);
        this.showPlaceholder = showPlaceholder;
        // These hooks run inside the superclass constructor, before a subclass's field
        // initialisers and constructor body, so they can rely only on attrs and on
        // showPlaceholder, which is set first.
        parseAttributes(attrs);
        if (isSupported()) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            findViews();
            onPrepare();
            // Clicks are bound after onPrepare, once the views found above exist.
            bindClicks();
            loadImage();
        }
    }

    public abstract void parseAttributes(AttributeSet attrs);

    public abstract boolean isSupported();

    public abstract void onPrepare();

    public abstract void bindClicks();

    public abstract void findViews();

    public abstract int getLayoutId();

    public abstract void loadImage();

    public abstract void onPause();

    public abstract void onResume();

    public void resumeAnimation() {
        onResume();
    }

    public void stopAnimation() {
        onPause();
    }
}
