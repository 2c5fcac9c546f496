/*
 * Stores a retry-install response on its RetryInstallPage host and then asks the host to show it;
 * errors fall through to HttpResponseCallback's default handling.
 */
package app.landing.listener;

import com.meltara.speech.base.RetryInstallPage;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import app.net.callback.HttpResponseCallback;

public class RetryInstallCallback extends HttpResponseCallback {

    public final RetryInstallPage host;

    public RetryInstallCallback(RetryInstallPage host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object data) {
        RetryInstallResult result = (RetryInstallResult) data;
        host.retryInstallResult = result;
        host.showRetryInstall(result);
    }
}
