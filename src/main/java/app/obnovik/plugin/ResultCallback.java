/*
 * Empty generic type for asynchronous results; WebPlugin.onPermission takes it with Boolean.
 */
package app.obnovik.plugin;

public interface ResultCallback<T> {
}
