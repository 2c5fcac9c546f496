/*
 * Three positions relative to the shown page: before it, it, after it.
 */
package app.core.model.view;

/**
 * Which of the reader's pages is meant: the one shown, or its neighbours.
 */
public enum PageIndex {
    previous,
    current,
    next
}
