/*
 * Selects a list position on the controller's view when run; if the view is not an AbsListView, or
 * is null, nothing happens.
 */
package reader.ui;

import android.widget.AbsListView;

/** Scrolls the controller's page list to that item. */
public class ScrollToPageRunnable implements Runnable {
    public final ShiftViewController controller;
    public final int index;

    public ScrollToPageRunnable(ShiftViewController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        if (controller.view instanceof AbsListView) {
            ((AbsListView) controller.view).setSelection(index);
        }
    }
}
