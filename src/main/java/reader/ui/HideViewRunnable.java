/*
 * Runnable that hides the owning controller's overlay by setting it to GONE, and does nothing when
 * there is no overlay.
 */
package reader.ui;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final ShiftViewController owner;

    public HideViewRunnable(ShiftViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ShiftViewController.getOverlay(owner) != null) {
            ShiftViewController.getOverlay(owner).setVisibility(View.GONE);
        }
    }
}
