// Stand-in for the Aliyun player SDK (a player): the local cache settings (read and written as JSON).
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable = false;
    public String mDir = "";
    public long mMaxDurationS = 0;
    public int mMaxSizeMB = 0;
}
