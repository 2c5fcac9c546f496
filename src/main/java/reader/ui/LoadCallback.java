/*
 * ReaderView calls exactly one of these per drawn page, on the main thread.
 */
package reader.ui;

/** Hears how a page load that the reader's view asked for ends: loaded, or cancelled. */
public interface LoadCallback {
    void onLoaded();

    void onCancel();
}
