/*
 * VIP data parsed from the membership plus object of the response.
 */
package app.novel.freetime;

public class VipInfo {
    public boolean isVip;
    public int vipEndTime;
    public int remainTime;
    public long lastVipEndTime;
}
