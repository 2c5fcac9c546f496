/*
 * Only the open button is tracked as a source so far.
 */
package platform.novel.ad.log.tracking.type;

/** The part of an ad a tracked action came from. */
public enum AdArea {
    OPEN_BUTTON
}
