/*
 * One method, so a lambda or method reference can supply the icon.
 */
package sdk.core.app.module.tabs.bean.data.model;

/**
 * One icon of a home tab item, found in the item's view.
 */
public interface IconRef<T> {
    T get();
}
