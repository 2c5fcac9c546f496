/*
 * Generic over the dialog type D and the type V of the clicked view.
 */
package sdk.core.novel.extension.function;

/**
 * What a dialog's button does when clicked.
 */
public interface DialogAction<D, V> {
    void onAction(D dialog, V view);
}
