/*
 * Has a single method, so a lambda can implement it.
 */
package reader.model.callback;

/** Told the outcome of a read-aloud action by its type. */
public interface ReaderActionCallback {
    void onAction(int type, int value);
}
