/*
 * Hands out a new FrameLayout built on the application context each call. Nothing is cached, so
 * each caller owns its container.
 */
package app.novel.reader.ad.view.container;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.novel.sdk.base.context.AppContext;

/**
 * Makes the view container an ad holder puts its ad view in: a new frame on the application
 * context each call.
 */
public final class ContainerProvider {
    private ContainerProvider() {
    }

    public static ViewGroup get() {
        return new FrameLayout(AppContext.get());
    }
}
