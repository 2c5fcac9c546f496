/*
 * Launches the WeChat mini program named in the ad's action through the WeChat OpenSDK. execute
 * waits 500 ms on a Handler tied to the calling thread's looper. It then creates an API object for
 * the ad's WeChat app id and sends a launch request.
 */
package app.ad.action.miniprogram;

import android.app.Activity;
import android.os.Handler;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ad.action.AdActionHandler;

public class MiniProgramAction extends AdActionHandler {

    public MiniProgramAction(SjmDspAdItemData adItem) {
        super(adItem);
    }

    @Override
    public void execute(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, adItem.adAction.wechat_appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adItem.adAction.wechat_mini_id; // 填小程序原始id
                // The release type opens the published mini program rather than a test or preview
                // build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }, 500);
    }

    @Override
    public String getStatus() {
        return "查看详情";
    }
}
