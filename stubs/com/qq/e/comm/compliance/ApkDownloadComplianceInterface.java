// Stand-in for the GDT ad SDK (an ad service): an ad that takes a download confirmation listener.
package com.qq.e.comm.compliance;

public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
