/*
 * Passed to the adapter's updateTopLoadingState and updateBottomLoadingState; LoadMoreHandler only
 * ever passes add.
 */
package app.reader.rcv;

/** What a load-more does to the list's top or bottom loading item. */
public enum LoadAction {
    add, error, remove
}
