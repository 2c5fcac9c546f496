/*
 * Handles the result of the experience check for a BottomBarController. On success it copies
 * needSecond onto the host, hides the loading view, and shows either the success view or the
 * failure view. On error it shows a toast, hides the loading view, and then either finishes
 * through the router or shows the failure view.
 */
package app.landing.listener;

import com.meltara.speech.base.BottomBarController;
import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import app.net.callback.HttpResponseCallback;
import app.speech.ui.ActivityRouter;
import app.speech.ui.ToastUtils;

/**
 * 体验检测回调
 */
public class ExperienceCheckCallback extends HttpResponseCallback<ExperienceCheckResult> {

    public final BottomBarController host;

    public ExperienceCheckCallback(BottomBarController host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ExperienceCheckResult result) {
        // This value is stored before the branch, so the host gets it whether the check passed or
        // not.
        host.needSecond = result.getNeedSecond();
        host.dismissLoading();
        if (result.isResult()) {
            //检测通过，显示成功页
            host.showSuccess(result.getTipsSecond());
        } else {
            //检测未通过，显示错误页
            host.showFailure(result);
        }
    }

    @Override
    public void onError(ApiException exception) {
        super.onError(exception);
        ToastUtils.showToastIf(exception.message, false);
        host.dismissLoading();
        // Only error code 8013 finishes through ActivityRouter. Every other error calls
        // showFailure with null, so showFailure must accept a null result.
        if (exception.code == 8013) {
            ActivityRouter.SingletonHolder.INSTANCE.finish();
        } else {
            host.showFailure(null);
        }
    }

}
