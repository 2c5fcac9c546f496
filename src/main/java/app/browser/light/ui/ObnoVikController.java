/*
 * Abstract base for controllers bound to an ActivityHost. Lifecycle hooks do nothing unless
 * overridden, and long-press and multiple-key events are declined. Subclasses must supply release,
 * which ToolbarController.finishHost and CloseIconHandler invoke. getWindow2 needs the host to
 * return a non-null activity.
 */
package app.browser.light.ui;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public abstract class ObnoVikController implements ComponentCallbacks, KeyEvent.Callback {

    public ActivityHost host;

    public ObnoVikController(ActivityHost host) {
        this.host = host;
    }

    public final Window getWindow2() {
        return host.getActivity().getWindow();
    }

    public void onCreate(Bundle bundle) {
    }

    public void onPause() {
    }
    
    public void onResume() {
    }
    
    public void onStop() {
    }

    public abstract void release();

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }
}
