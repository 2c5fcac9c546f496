/*
 * An activity that forwards its lifecycle, new intents and key events to a single presenter, and
 * serves as that presenter's ActivityHost. The presenter is built and initialized in onCreate, so
 * every later callback assumes it exists. The activity also holds an immersion flag that only
 * setEnableImmersion changes, and it can clear its requested orientation.
 */
package app.novel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import app.browser.light.ui.ActivityHost;
import app.obnovik.presenter.ObnoVikPresenter;

/**
 * The light browser's activity: creates the {@link ObnoVikPresenter}, which reads the intent, shows the page
 * and takes the keys, the lifecycle and new intents.
 */
public class ObnoVikActivity2 extends Activity implements ActivityHost {
    public ObnoVikPresenter presenter;
    private boolean immersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this activity as its host; initPresenter has to follow at once, because the
        // other callbacks forward to the presenter with no null check.
        presenter = new ObnoVikPresenter(this, null, null, null);
        presenter.initPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the platform pause, so its work stops while the activity is
        // still in a resumed state.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the platform destroy, while the activity is still valid.
        presenter.releaseWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the presenter consumes never reaches the default handling; otherwise Back and the
        // other keys behave as usual.
        return presenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return presenter.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isAlive() {
        // False once finish has been called or the activity is destroyed, so the host can check it
        // before touching the activity.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void finishHost() {
        finish();
    }

    /** Closes the light browser ({@code ActivityCloser}). */
    public static void G0(ObnoVikActivity2 activity) {
        activity.finishHost();
    }

    /** Android 8.0 refuses a fixed orientation for translucent activities: the request is cleared first. */
    public void fixOrientation() {
        // UNSPECIFIED clears any fixed orientation request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Only stored here; isImmersive reports it back.
     */
    public void setEnableImmersion(boolean enable) {
        this.immersion = enable;
    }

    public boolean isImmersive() {
        return immersion;
    }
}
