/*
 * Holds one stateless static listener, shared by every caller, that turns GDT's download
 * confirmation request into a modal dialog and answers GDT through the callback it supplies.
 */
package ads.mediation.sdk.adapter.gdt.download;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The download confirmation the GDT adapters attach when the position asks for one: before an ad's
 * app is downloaded the user is asked, and only a yes lets it start.
 */
public class DownloadConfirmHolder {
    public static final DownloadConfirmListener listener = (activity, scenes, infoUrl, callBack) -> {
        // A missing or finishing activity cannot host a dialog, so the download is refused at
        // once.
        if (activity == null || activity.isFinishing()) {
            callBack.onCancel();
            return;
        }
        // Each way out answers the callback exactly once: OK confirms, while the Cancel button,
        // the back key or a touch outside the dialog cancels.
        new AlertDialog.Builder(activity)
                .setMessage("Download this app?")
                .setPositiveButton(android.R.string.ok, (d, w) -> callBack.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callBack.onCancel())
                .setOnCancelListener(d -> callBack.onCancel())
                .show();
    };
}
