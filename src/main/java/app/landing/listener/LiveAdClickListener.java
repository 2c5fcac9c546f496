/*
 * Handles clicks on the live-stream ad: it tracks the click, reports the ad status once per
 * activity through AdStatusReporter, then tries to open the ad's live link with an ACTION_VIEW
 * intent. If launching fails it shows the ad's uninstalled tip and opens the app market for the
 * first listed package name.
 */
package app.landing.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import app.net.api.Analytics;
import app.speech.report.AdStatusReporter;
import app.speech.ui.AppLauncher;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ToastUtils;

import java.util.List;

public class LiveAdClickListener extends DebouncedClickListener {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdClickListener(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("liv_ad_click");
        SpeechVoiceLiveAdActivity host = this.activity;
        // 点击了直播广告
        if (!host.clickReported) {
            BaseAppInfo appInfo = new BaseAppInfo();
            appInfo.setAdId(host.adDetail.adId);
            appInfo.setLogId(host.adDetail.logId);
            appInfo.setTagId(host.adDetail.tagId);
            appInfo.setFromPage("3");
            AdStatusReporter.report(appInfo);

            // clickReported is set after the report, so later clicks skip straight to opening the
            // link.
            SpeechVoiceLiveAdActivity.setClickReported(host, true);
        }

        // 拉起广告直链
        SpeechVoiceLiveAdActivity activity = host;
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.adDetail.advertLive.getLiveLink()));

            activity.startActivity(intent);

            // liveJumpState becomes 1 only when startActivity returned without throwing, e.g. when
            // some installed app handles the link.
            activity.liveJumpState = 1;

        } catch (Throwable e) {
            // 跳转失败兼容
            ToastUtils.showToast(activity.adDetail.advertLive.getUnInstallTips());
            // Any Throwable lands here, such as no app able to handle the link; the market is
            // opened only when at least one package name is listed, using the first.
            List<String> packageNames = activity.adDetail.advertLive.getPackageNames();
            if (packageNames != null && packageNames.size() > 0) {
                String packageName = packageNames.get(0);
                AppLauncher.openMarket(activity, packageName);
            }
        }
    }
}
