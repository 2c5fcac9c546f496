/*
 * Two ad link events, shown and discarded, carrying no values.
 */
package novel.sdk.ad.stat.link.type;

/** The ad link events the reader ad slot reports. */
public enum LinkType {
    SHOW, DISCARD
}
