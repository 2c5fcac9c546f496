// Stand-in for the Aliyun player SDK (a player): how a player fetches its media (read and written as JSON).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public String mReferrer = "";
    public String mUserAgent = "";
}
