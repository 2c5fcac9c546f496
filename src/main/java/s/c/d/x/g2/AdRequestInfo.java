/*
 * Plain mutable holder; both fields stay null until a caller sets them.
 */
package s.c.d.x.g2;

/** What a reader ad was asked for: its ad type and the page it goes on. */
public class AdRequestInfo {
    public String adType;
    public String pageId;
}
