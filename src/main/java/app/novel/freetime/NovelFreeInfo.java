/*
 * Parsed free, membership, guest and VIP data for one book. Seven-day and guest end times are
 * seconds, and the book-free end time is a seconds string.
 */
package app.novel.freetime;

import sdk.novel.core.util.auth.AuthStatus;

public class NovelFreeInfo {
    public boolean isFreeForNow;
    public boolean in7DaysFree;
    public String txtPrefix;
    public long sevenDaysEndTime;
    public String bookFreeEndTime;
    public String toast;
    public AuthStatus noAdAuth;
    public boolean isGot;

    public String title;
    public String imgUrl;
    public String subTitle;
    public String desc;
    public String buttonDoc;
    /**
     * Seconds when parsed; FreeInfoCallback overwrites it with milliseconds.
     */
    public long guestFreeEndTime;

    public String giftRewardSchema;

    public MembershipInfo membership;

    public VipInfo vipInfo;
}
