/*
 * Base holder that takes its container from ContainerProvider when built; subclasses define reset,
 * which returns the holder.
 */
package app.ad.view2;

import android.view.ViewGroup;

import app.novel.reader.ad.view.container.ContainerProvider;

// View 容器
public abstract class AdHolder {
    public ViewGroup container;
    public AdHolder() {
        container = ContainerProvider.get();
    }
    public abstract AdHolder reset();
}
