/*
 * Abstract callback for scroll changes, reported as four integers, and for state changes, reported
 * as one.
 */
package app.obnovik.input;

public abstract class ScrollCallback {
    public abstract void onScrollChanged(int i, int i2, int i3, int i4);

    public abstract void onStateChanged(int i);
}
