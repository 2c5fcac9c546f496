/*
 * Gives controllers their activity, its intent, a liveness check and a way to finish.
 */
package app.browser.light.ui;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();

    boolean isAlive();

    void finishHost();

    Intent getIntent();
}
