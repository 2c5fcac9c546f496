/*
 * A global layout listener that, on each layout pass, refreshes the shared ViewportHelper's screen
 * size through the app context from the service locator.
 */
package app.obnovik.presenter;

import android.view.ViewTreeObserver;

import app.novel.widget.ViewportHelper;
import app.obnovik.ServiceLocator;

/**
 * While the light browser is immersive, a new layout (a rotation, the keyboard) re-reads the viewport.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseContainerPresenter presenter;

    public LayoutListener(BaseContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        // The width and height are re-read from the display metrics, so readers of the singleton
        // see the size after a rotation.
        ViewportHelper.from(ServiceLocator.getAppContext()).refresh();
    }
}
