/*
 * Callbacks that BridgeForwarder invokes for ad and game events; the user-related ones also
 * receive the UserInfo stored there.
 */
package app.ads2;

public interface AdCallback {
    void onAdLoaded(String s); // 广告加载成功
    void onAdClick();  // 广告点击
    void onUserBehavior(String s);
    void onAdTradeId(String s); // 广告交易id
    void onAdReward(UserInfo u, int s); // 广告奖励
    void onAdClosed(String s);

    void onIntegralExpend(UserInfo u, int s); // 积分支出
    void onIntegralNotEnough(UserInfo u, int s); // 积分不足
    void onGameExit(UserInfo u); // 游戏退出
    void onFinishTasks(UserInfo u, int s);  // 完成了任务
}
