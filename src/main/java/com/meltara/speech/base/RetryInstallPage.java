/*
 * requestRetryInstall posts the ad's log id, as a one-entry map under logId, to the retry-install
 * endpoint through the shared ApiClient, and hands the call a RetryInstallCallback that holds this
 * page. Subclasses implement showRetryInstall to present the offer.
 */
package com.meltara.speech.base;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.util.Collections;

import app.landing.listener.RetryInstallCallback;
import app.net.api.ApiClient;

/**
 * Base of the landing pages that download an ad's app: when the user comes back with the app downloaded but not
 * installed, the server's retry-install offer (/v1/ad/install-again) is shown.
 */
public abstract class RetryInstallPage extends BaseVoiceActivity {

    public RetryInstallResult retryInstallResult;

    /** Asks for the retry-install offer of the ad's log id. */
    public void requestRetryInstall(String logId) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.retryInstall(client.buildBody(Collections.singletonMap("logId", logId)))
                .enqueue(new RetryInstallCallback(this));
    }

    public abstract void showRetryInstall(RetryInstallResult result);
}
