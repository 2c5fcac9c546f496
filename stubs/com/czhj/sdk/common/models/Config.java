// Stand-in for the Sigmob common library's shared settings (outside code): keeps what the SDK config hands it.
package com.czhj.sdk.common.models;

public class Config {
    private static final Config INSTANCE = new Config();

    public boolean enabled;
    public boolean disableBootMark = true;
    public boolean oaidApiDisabled = true;
    public int disableUpOaid;
    public String logUrl;
    public int sendLogInterval;
    public int maxSendLogRecords;
    public boolean logEncrypted;

    public static Config sharedInstance() {
        return INSTANCE;
    }

    public void update(boolean enabled, boolean disableBootMark, boolean oaidApiDisabled, int disableUpOaid, String logUrl,
                       int sendLogInterval, int maxSendLogRecords, boolean logEncrypted) {
        this.enabled = enabled;
        this.disableBootMark = disableBootMark;
        this.oaidApiDisabled = oaidApiDisabled;
        this.disableUpOaid = disableUpOaid;
        this.logUrl = logUrl;
        this.sendLogInterval = sendLogInterval;
        this.maxSendLogRecords = maxSendLogRecords;
        this.logEncrypted = logEncrypted;
    }
}
