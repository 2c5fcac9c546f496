/*
 * Holds one reusable SimpleAdLog. reportStart fills in the platform and id before logging the
 * start, and reportError logs into the same log before telling the listener, so events after
 * reportStart keep its platform and id.
 */
package ad.list;

import android.app.Activity;

import java.lang.ref.WeakReference;

import ad.adapter.AdAdapterBase;
import ad.event.AdLog;
import ad.event.SimpleAdLog;
import app.sjm.ad.AdError2;
import app.sjm.ad.BannerListener;

/**
 * Base of the list placements (DuoWanAD): keeps the activity, listener and position, reports the
 * start event and hands errors to the listener. The JS side's calls arrive as onEvent (load with
 * user id and type), onError (the user id) and onReward (the colour).
 */
public abstract class AdAgentBase extends AdAdapterBase {
    /**
     * Held weakly so the agent does not keep a finished activity alive; getActivity then returns
     * null, and dispatch receives that null as it is.
     */
    public WeakReference<Activity> activityRef;
    public BannerListener listener;
    public String placementId;
    public boolean finished;
    public AdLog eventReporter;

    public AdAgentBase(Activity activity, BannerListener listener, String placementId) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.placementId = placementId;
        // No app id is known here, so the log starts with null for it.
        this.eventReporter = new SimpleAdLog(null, placementId);
        this.eventReporter.adType = "DuoWanAD";
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void onEvent(String event, int code) {
    }

    public void onError(String sub) {
    }

    public void onReward(int type) {
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void reportStart(String platform, String adId) {
        eventReporter.platform = platform;
        eventReporter.adId = adId;
        eventReporter.recordEvent("Event_Start", "onSjmAdStart");
        dispatch(getActivity(), eventReporter);
    }

    public void reportError(AdError2 error) {
        // The detail is the code and message joined by a colon: code 201 with the message "empty"
        // gives "201:empty".
        eventReporter.recordEvent("Event_Error", error.getCode() + ":" + error.getMessage());
        dispatch(getActivity(), eventReporter);
        if (listener != null) {
            listener.onSjmAdError(error);
        }
    }
}
