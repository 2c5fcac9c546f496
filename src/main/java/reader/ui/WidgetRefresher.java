/*
 * Runnable that asks the controller's view to redraw with postInvalidate and refreshes its
 * adapter, and does nothing without a view.
 */
package reader.ui;

public class WidgetRefresher implements Runnable {
    public final ShiftViewController owner;

    public WidgetRefresher(ShiftViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ShiftViewController.getView(owner) == null) return;
        ShiftViewController.getView(owner).postInvalidate();
        if (ShiftViewController.getAdapter(owner) != null) {
            ShiftViewController.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
