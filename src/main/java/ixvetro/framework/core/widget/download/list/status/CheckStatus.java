/*
 * Five states a download list entry can take; only the names are given, with no data or behaviour
 * attached.
 */
package ixvetro.framework.core.widget.download.list.status;

/** The check state of a download list row, a group of rows or the whole list. */
public enum CheckStatus {
    STATUS_NO_CHECK,
    STATUS_YES_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
