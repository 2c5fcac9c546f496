/*
 * Base for one ad placement in a bid: it keeps the activity weakly, the placement ids, a listener
 * and a show state, and turns load, show and click notices into listener calls. Event logs go out
 * through requestAd only while notifyEnabled holds, and setSceneType derives that flag from the
 * scene type. Errors funnel into the abstract onSjmAdError, including the fixed-code failures
 * raised by onRenderFailed, onAlreadyShown and onLoadFailed2.
 */
package ad.adapter;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ad.event.AdLog;
import ad.event.AdLogUploader;
import app.sdk.config.net.PostRequestTask;
import app.ads.sdk.util.AdTypeUtil;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdListener2;

public abstract class AdBid{
    /**
     * Held weakly so the placement does not keep a finished activity alive; getActivity returns
     * null once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public String codeId;
    public String adId;
    public String adName;
    public AdListener2 listener;
    public JSONObject extraData;
    public boolean notifyEnabled = true;
    public boolean showed = false;
    public int sceneType = 0;

    public int showState = 0;

    public AdBid(Activity activity, String codeId,
                 AdListener2 listener) {
        super();
        this.activityRef = new WeakReference<Activity>(activity);
        this.codeId = codeId;
        this.listener = listener;
    }

    public float sharingRatio = 0.8f;
    /**
     * Both getPrice and getMinPrice return this value unless a subclass overrides them, so by
     * default a bid prices at 200.
     */
    public int basePrice = 200;

    public void sendRequestIfEnabled(AdLog event) {
        if (notifyEnabled) {
            requestAd(event);
        }
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public void setSceneType(final int type) {
        this.sceneType = type;
        this.notifyEnabled = AdTypeUtil.isAdTypeEnabled(type);
    }


    public abstract void onSjmAdError(AdError2 error);

    public void onCleared() {

    }

    public void onNotified(int event, int sub, String o) {

    }

    public void requestAd(AdLog event) {
        // A new uploader is built for each event and its result callback ignores the reply, so a
        // failed post is not seen here.
        AdLogUploader user = new AdLogUploader(getActivity(), new PostRequestTask.ResultCallback() {
            @Override
            public void onJsonResult(JSONObject result, String error) {

            }
        });
        user.reportEvent(event);
    }

    public int getMinPrice() {
        return basePrice;
    }

    public void setShowState(int s) {
        this.showState = s;
    }

    public int getPrice() {
        return basePrice;
    }

    public void setShowed(boolean show) {
        this.showed = show;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void onRenderFailed() {
        this.onSjmAdError(new AdError2(999004, "\u5e7f\u544a\u6e32\u67d3\u5931\u8d25\uff01"));
    }

    public void onAlreadyShown() {
        this.onSjmAdError(new AdError2(999002,
                "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01"));
    }

    public void onLoadFailed2() {
        this.onSjmAdError(new AdError2(999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f\uff01"));
    }

    public int getShowState() {
        return this.showState;
    }

    public void onSjmAdLoaded() {
        if (listener != null) {
            listener.onSjmAdLoaded();
        }
    }

    public void onSjmAdShow() {
        // The show notice reaches the listener only when AdTypeUtil allows the current showState,
        // so setShowState must be called before the ad shows.
        if (listener != null && AdTypeUtil.isShowAllowed(this.getShowState()))
            listener.onSjmAdShow();
    }

    public void onSjmAdClicked() {
        if (listener != null) {
            listener.onSjmAdClicked();
        }
    }
}
