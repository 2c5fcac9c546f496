/*
 * Handles one reward video ad item. Each report method sends an event through ReportManager, with
 * a fixed detail where one is given, and then calls the RewardVideoCallback when it is set. The
 * static instance is set by the newest constructor and cleared on close or error, and
 * showRewardVideo opens the player activity only while it is set.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.event.RewardVideoCallback;
import app.ad.event.error.ErrorInfo;
import app.ad.report.ReportManager;

import java.lang.ref.WeakReference;

public class RewardVideoAd extends AdViewBase {

    /**
     * Last constructed ad; closeAd and reportError set it back to null, which makes
     * showRewardVideo return false.
     */
    public static RewardVideoAd instance;
    public RewardVideoCallback callback;

    public RewardVideoAd(SjmDspAdItemData data, WeakReference<Activity> mActivity, final RewardVideoCallback callback) {
        super(data, mActivity);
        this.callback = callback;
        instance = this;
    }

    public static RewardVideoAd getInstance() {
        return instance;
    }

    @Override
    public void onStatusChanged(String status) {
        if (resultListener != null)
            resultListener.onResult(status);
    }

    /**
     * Sends EVENT_FINISH with detail onRewardVideoAdReward. ReportManager posts no URLs for
     * EVENT_FINISH, so only the report item is built.
     */
    public void reportReward() {
        ReportManager.reportEvent(adData, "EVENT_FINISH", "onRewardVideoAdReward");
        if (callback != null)
            callback.onAdPreloaded("");

    }

    public void reportShow() {
        ReportManager.reportEvent(adData, "EVENT_SHOW", "onRewardVideoAdShow");
        if (callback != null)
            callback.onAdShown();
    }

    public void reportVideoComplete() {
        ReportManager.reportEvent(adData, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
        if (callback != null)
            callback.onAdTimeout();
    }

    public void finishAd() {
        handleClick();
        if (callback != null)
            callback.onAdClicked();
    }

    public void closeAd() {
        ReportManager.report(adData, "EVENT_CLOSE");
        if (callback != null)
            callback.onAdDismissed();
        instance = null;
    }

    public void reportError(ErrorInfo errorInfo) {
        ReportManager.report(adData, "EVENT_ERROR");
        if (callback != null)
            callback.onAdError(errorInfo);
        instance = null;
    }

    /**
     * Starts the activity from the given Activity when an instance exists, passing the action
     * status as HandlerState when action is set and a fixed AD_ID, and returns true. It returns
     * false without starting anything when instance is null.
     */
    public boolean showRewardVideo(Activity acDsp) {
        if (instance != null) {
            Intent intent = new Intent(acDsp, SjmDspRewardVideoActivity.class);
            Bundle bundle = new Bundle();
            if (action != null)
                bundle.putString("HandlerState", action.getStatus());
            bundle.putString("AD_ID", "AD");
            intent.putExtras(bundle);
            acDsp.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

    public void preload(Context applicationContext) {

    }

    /**
     * Gets each status passed to onStatusChanged; while it is null, status changes are dropped.
     */
    public ResultListener resultListener;

    public interface ResultListener {
        public abstract void onResult(String status);
    }
}
