/*
 * Base for the ad views. It holds the ad item, a weak reference to the host Activity, and the
 * action handler that ActionHandlerFactory picks for the ad, and it registers itself as that
 * handler's status listener. Subclasses build view and send clicks to handleClick. handleClick
 * reports the click and runs the action, or reports an error when no handler matched the ad's
 * action type.
 */
package app.ad.view;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.lang.ref.WeakReference;

import app.ad.action.ActionHandlerFactory;
import app.ad.action.AdActionHandler;
import app.ad.report.ReportManager;

public abstract class AdViewBase implements View.OnClickListener, AdActionHandler.StatusListener {
    /**
     * Weak so a lingering ad view does not keep its Activity alive; once it is collected,
     * getActivity returns null and actions receive null.
     */
    public WeakReference<Activity> activityRef;
    public AdActionHandler action;
    public SjmDspAdItemData adData;
    public View view;

    public AdViewBase(SjmDspAdItemData adData, WeakReference<Activity> activityRef) {
        this.adData = adData;
        this.activityRef = activityRef;
        this.action = ActionHandlerFactory.create(adData);
        if (action != null) {
            action.listener = this;
        }
    }

    public void handleClick() {
        ReportManager.report(adData, "EVENT_CLICK");
        if (action != null) {
            action.execute(getActivity());
        } else {
            ReportManager.reportEvent(adData, "EVENT_ERROR", "adAction.type：未知广告类型");
        }
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
