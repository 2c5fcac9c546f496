/*
 * Activity base that sets the open transition when asked and replays a stored close transition on
 * finish. The status bar colour can be set or made transparent. A page without an intent counts as
 * invalid. Subclasses override the theme hook, which is empty here.
 */
package platform.novel.app.ui.base.activity;

import android.app.Activity;
import android.graphics.Color;

/**
 * Base of the novel screens: the page's open and close animations, the status bar's colour and the
 * theme change hook.
 */
public class BaseNovelActivity extends Activity {

    public boolean immersionEnabled = true;
    /**
     * Both stay 0 until setActivityAnimations runs; 0 makes overridePendingTransition use no
     * animation.
     */
    public int closeEnterAnim;
    public int closeExitAnim;

    /** A page opened without an intent (restored by the system alone) has nothing to show. */
    public boolean isPageValid() {
        return getIntent() != null;
    }

    public void setImmersionEnabled(boolean enabled) {
        immersionEnabled = enabled;
    }

    /** The animations of opening (enter, exit) now and of closing (enter, exit) on finish. */
    public void setActivityAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
        // Applies only to the transition now pending; the close pair is stored for finish.
        overridePendingTransition(openEnter, openExit);
        closeEnterAnim = closeEnter;
        closeExitAnim = closeExit;
    }

    public void setStatusBarBackground(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void restoreStatusBar() {
        // Transparent, not a previously saved colour.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Called when the day or night theme changes. */
    public void onThemeChanged(boolean isNeedThemeChange) {
    }

    @Override
    public void finish() {
        super.finish();
        // It must run after super.finish() so that it applies to the closing transition.
        overridePendingTransition(closeEnterAnim, closeExitAnim);
    }
}
