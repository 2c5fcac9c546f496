// Stand-in for the Sigmob common library's tracking retries (outside code): keeps the retry settings; nothing is sent.
package com.czhj.sdk.common.track;

public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public int retryExpiredTime;
    public int retryInterval;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void setRetryExpiredTime(int seconds) {
        this.retryExpiredTime = seconds;
    }

    public void setRetryInterval(int seconds) {
        this.retryInterval = seconds;
    }
}
