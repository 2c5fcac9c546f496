/*
 * reset keeps the container and simply returns the same holder.
 */
package app.ad.view2;

public class StaticAdHolder extends AdHolder {
    @Override
    public AdHolder reset() {
        return this;
    }
}
