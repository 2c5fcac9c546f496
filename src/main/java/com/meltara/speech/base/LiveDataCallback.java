/*
 * Handles each live-data poll reply for the page. It sets whether failed playback may retry on its
 * own and passes the data on. Both the error and success paths schedule the next poll, so polling
 * continues after errors.
 */
package com.meltara.speech.base;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import app.net.callback.HttpResponseCallback;

import java.io.IOException;

public class LiveDataCallback extends HttpResponseCallback {
    public final LiveVideoPageActivity activity;

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        // An IOException cause turns automatic retry off, so a later playback end shows the error
        // dialog instead of retrying.
        LiveVideoPageActivity.setAutoRetry(activity, !(e.getCause() instanceof IOException));
        activity.schedulePoll();
    }

    public LiveDataCallback(LiveVideoPageActivity wrapped) {
        activity = wrapped;
    }

    @Override
    public void onSuccess(Object o) {
        LiveVideoDataInfo data = (LiveVideoDataInfo) o;
        LiveVideoPageActivity.setAutoRetry(activity, true);
        activity.pollIntervalMs = data.getImPollMilliseconds();
        activity.applyLiveData(data);
        activity.schedulePoll();
    }
}
