/*
 * reset drops the container reference and returns this; clearView does nothing.
 */
package app.ad.view2;

public class RemovableAdHolder extends AdHolder {
    @Override
    public AdHolder reset() {
        container = null;
        return this;
    }
    public void clearView() {}
}
