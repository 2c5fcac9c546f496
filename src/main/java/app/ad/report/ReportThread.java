/*
 * Holds one report item in a Thread subclass. validateItem returns whether or not the item is
 * null. run logs a start line, calls validateItem and then loops until finished is set, printing
 * any throwable.
 */
package app.ad.report;

import android.util.Log;

import com.torrino.sjmdsp.adCore.report.SjmDspReportItem;

public class ReportThread extends Thread {
    public SjmDspReportItem item;
    public int max_retry_count = 2;
    public boolean finished;

    public ReportThread(SjmDspReportItem item) {
        this.item = item;
    }

    public void validateItem() {
        if (item == null)
            return;
    }

    @Override
    public void run() {
        Log.i(Thread.currentThread().getName(), "----Start to connect:");
        try {
            validateItem();
            while (!finished) {

            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
