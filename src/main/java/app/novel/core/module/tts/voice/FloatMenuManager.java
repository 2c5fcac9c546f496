/*
 * Process-wide flag store for the reader's voice float menu. Callers set and read the public
 * fields directly or through the flag methods, and only dismissTingFloatMenu touches a view.
 * Nothing here is synchronized.
 */
package app.novel.core.module.tts.voice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * State of the voice float menu and hover over the reader: its bounds, the activity it is shown
 * over, and whether the voice mode, menu, hover, loading and player are up.
 */
public class FloatMenuManager {

    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    public int left;
    public int top;
    public int right;
    public int bottom;
    /**
     * Held weakly so this singleton does not keep a closed activity alive.
     */
    public WeakReference<Activity> activityRef;
    public boolean inBack;
    public boolean voiceActive;
    public boolean open;
    public boolean hoverShowing;
    public boolean menuShowing;
    public boolean tingMenuShowing;
    public boolean loading;
    public String content;

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }

    public void openPlayer() {
        open = true;
    }

    public void dismissHover() {
        hoverShowing = false;
    }

    /** The float menu view the host made for the reader's page; dismissing the menu takes it off the page. */
    public View floatView;

    public void dismissTingFloatMenu() {
        tingMenuShowing = false;
        // The view is only detached when its parent is a ViewGroup. Either way the reference is
        // dropped, so a later call just clears the flag again.
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    public void hideMenu() {
        menuShowing = false;
    }

    public void showVoiceMenu() {
        menuShowing = true;
    }

    /** The voice player screen in front hides the float menu; it may come back once the screen goes. */
    public void setShowing(boolean showing) {
        menuShowing = showing;
    }

    public void hideLoading() {
        loading = false;
    }

    /**
     * Back to the closed state.
     */
    public void resetState() {
        // Only these three flags go back; hover, loading, content and the bounds keep their
        // values.
        open = false;
        menuShowing = false;
        tingMenuShowing = false;
    }

    public void clearContent() {
        content = null;
    }

    /**
     * The menu re-reads its speed and tone settings when it is drawn; no menu view is held here.
     */
    public void refreshSettings() {
    }
}
