/*
 * Single-method callback that LoaderBase.deliver calls with the loader's task name.
 */
package app.core.loader;

/**
 * Receives a loader's result: its task name, the result code and what came with it.
 */
public interface LoadCallback {
    void onLoadResult(String taskName, int code, Object result);
}
