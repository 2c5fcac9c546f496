/*
 * Plain data holder: membership defaults to an empty string, and vipState and vipType default to
 * zero.
 */
package app.story.loader;

/** The reader's membership for the statistics: its free state kind, whether it is a paid member (1) and the member type. */
public class MembershipInfo {
    public String membership = "";
    public int vipState;
    public int vipType;
}
