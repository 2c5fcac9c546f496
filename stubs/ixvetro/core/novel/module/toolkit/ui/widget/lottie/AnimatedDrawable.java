// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import ixvetro.core.novel.module.toolkit.ui.widget.graphics.callback.ColorFilterCallback;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.model.KeyPath;

/** An animation drawable; its colour filter comes from the last value callback set. */
public class AnimatedDrawable extends Drawable {
    private ColorFilter colorFilter;

    /**
     * Nothing is drawn, the alpha is dropped and keyPath is ignored, where Lottie draws and
     * applies the filter only to the layers the key path matches.
     */
    public void setValueCallback(KeyPath keyPath, ColorFilter property, ColorFilterCallback callback) {
        if (property == LottieProperty.COLOR_FILTER) {
            colorFilter = callback.getValue();
            invalidateSelf();
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
