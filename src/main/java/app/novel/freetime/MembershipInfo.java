/*
 * Membership toast, text prefix and end time in seconds.
 */
package app.novel.freetime;

public class MembershipInfo {
    public String toast;
    public String txtPrefix;
    public long endTime;
}
