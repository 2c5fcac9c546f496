/*
 * Base for the action run when an ad is clicked: subclasses implement execute and getStatus, while
 * setStatus stores the state and tells an optional listener of changes.
 */
package app.ad.action;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public abstract class AdActionHandler {

    public StatusListener listener;

    public String status = "";
    public SjmDspAdItemData adItem;

    public AdActionHandler(SjmDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public abstract void execute(Activity activity);

    public abstract String getStatus();

    public void setStatus(String newStatus) {
        // The listener hears only real changes, so setting the same status twice is silent; a null
        // newStatus throws here.
        if (!newStatus.equals(this.status)) {
            this.status = newStatus;
            if (this.listener != null) {
                this.listener.onStatusChanged(newStatus);
            }
        }
    }

    public interface StatusListener {
        void onStatusChanged(String status);
    }
}
