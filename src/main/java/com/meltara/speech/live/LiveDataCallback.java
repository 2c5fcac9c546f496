/*
 * Keeps a LiveVideoBaseView's message polling going after each live-data response. Both success
 * and error end by scheduling the next poll. An error still allows playback retry, unless its
 * cause is an IOException.
 */
package com.meltara.speech.live;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import app.net.callback.HttpResponseCallback;

import java.io.IOException;

public class LiveDataCallback extends HttpResponseCallback {
    public final LiveVideoBaseView base;

    public LiveDataCallback(LiveVideoBaseView base) {
        this.base = base;
    }

    @Override
    public void onSuccess(Object result) {
        LiveVideoDataInfo data = (LiveVideoDataInfo) result;
        LiveVideoBaseView.setCanRetry(base, true);
        // This is set before scheduleMessagePoll below, so the server's interval applies to the
        // very next poll.
        base.pollIntervalMs = data.getImPollMilliseconds();
        base.bindLiveInfo(data);
        base.scheduleMessagePoll();
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        //只要不是网络连接异常, 可重试
        LiveVideoBaseView.setCanRetry(base, !(e.getCause() instanceof IOException));
        base.scheduleMessagePoll();
    }
}
