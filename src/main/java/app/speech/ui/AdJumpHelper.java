/*
 * Routes a tap on an ad's download control to one of three destinations: an external download page
 * in the SDK web view, an app-detail screen (web or native), or a direct download through
 * AppDownloader.startDownload. The choice depends on fields of OverPageResult and on the install
 * and download state that AppDownloader reports. The class also handles the back key on H5 landing
 * pages, either showing LandingBackDialog or handing off to the listener held by
 * ActivityRouter.ClickAction.
 */
package app.speech.ui;

import android.content.Context;
import android.content.Intent;

import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import app.net.api.Analytics;
import app.speech.dialog.LandingBackDialog;
import app.speech.report.AdStatusReporter;

/**
 * 广告跳转帮助方法
 */
public class AdJumpHelper {

    /**
     * Landing-page entry point. It never skips the app-detail step and never short-circuits on an
     * existing download, and it passes landing_download_click as the event code to startDownload.
     */
    public static void openLanding(Context context, AppDownloader info, OverPageResult pageResult, SingleAdDetailResult adDetailResult) {
        handleDownloadClick(context, info, pageResult, adDetailResult, false, false, "landing_download_click");
    }

    /**
     * 下载广告操作
     */
    public static void handleDownloadClick(Context context,
                                           AppDownloader owner, OverPageResult overInfo, SingleAdDetailResult detailResult,
                                           boolean skipAppInfo, boolean until, String eventCode) {
        // With until true and the package already downloaded, all routing is skipped and control
        // drops straight to startDownload. With until false this block always runs.
        if (!until || !owner.isDownloaded()) {
            // 判断是否跳转配置接口方式
            if (overInfo != null && overInfo.getDownloadMethod() == 1) {
                //外链下载方式
                AdStatusReporter.saveAppInfo(BaseAppInfo.createFromSingleAdDetail(detailResult));
                //跳转h5下载
                SpeechWebViewActivity.start(context,
                        overInfo.getDownloadUrl(),
                        detailResult,
                        "",
                        "",
                        true);
                // On this path the download is not started locally, because startDownload below is
                // never reached.
                return;
            }
            // With skipAppInfo true, an ad that does not use download method 1 goes straight to
            // startDownload.
            if (!skipAppInfo) {
                //应用详情方式
                boolean h5 = overInfo != null && overInfo.getAdvertAppInfo() != null && overInfo.getAdvertAppInfo().hasAdvertAppInfo
                        && "h5".equals(overInfo.getAdvertAppInfo().adAppInfoShowType);
                //未安装时跳转应用详情页
                if (h5 && !owner.isInstalled()) {
                    // appInfoPageType 2 opens the detail URL in the web view with
                    // hindDownloadButton set. Any other value opens the native detail activity.
                    if (overInfo.getAdvertAppInfo().appInfoPageType == 2) {
                        // 应用详情H5
                        Intent intent = new Intent(context, SpeechWebViewActivity.class);
                        intent.putExtra("url", overInfo.getAdvertAppInfo().appInfoPageUrl);
                        intent.putExtra("hindDownloadButton", true);
                        intent.putExtra("EXTRA_TRANSPARENT", true);
                        intent.putExtra("data", detailResult);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SpeechVoiceAppInfoStyle2Activity.class);
                        intent.putExtra("data", detailResult);
                        intent.putExtra("isFinish", true);
                        context.startActivity(intent);
                    }
                    // After a detail screen opens, nothing is downloaded here. An installed app,
                    // or a show type other than h5, instead falls through to startDownload.
                    return;
                }
            }
        }
        owner.startDownload(detailResult, eventCode);
    }

    /**
     * Does nothing unless h5 is true. detailResult.landingBackShow must be non-null, since isShow
     * is read from it whenever the app is not installed.
     */
    public static void handleBackPress(Context context, boolean h5, AppDownloader downloadController, SingleAdDetailResult detailResult) {
        if (h5) {
            // 上报返回点击事件
            Analytics.track("landing_back_click");
            // 未安装应用且需要展示返回弹窗时弹出返回弹窗
            if (!downloadController.isInstalled() && detailResult.landingBackShow.isShow) {
                new LandingBackDialog(context, downloadController, detailResult).show();
            } else {
                ActivityRouter.ClickAction.listener.onAction();
            }
        }
    }

}
