/*
 * Shows a download ad's details in a ViewFlipper driven by PagerController, and fills the texts
 * from the detail passed as "data". The download button hands the ad to AdJumpHelper. The
 * permissions link opens the permission page with the same detail. The guide's close click is
 * handed to AppInfoCloseClickListener. The fields are public so that listener and other helpers
 * can reach the pager, the target page, the guide view and its animation.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.landing.listener.AppInfoCloseClickListener;
import app.speech.ui.AdJumpHelper;

/**
 * The app details page of a download ad (extra "data"): the app's introduction, then its download page (with a link to the app's permissions); a guide
 * over the first page points on, and closing it goes straight to the download page (and leaves the details when
 * the opener asked so, extra "isFinish").
 */
public class SpeechVoiceAppInfoActivity extends BaseActivity {

    /**
     * The opener must pass this as "data", because onCreate reads its fields immediately.
     */
    public SingleAdDetailResult adDetail;
    public PagerController pagerController;
    /** The page the guide leads to: the download page. */
    public int targetPage = 1;
    public View guideView;
    /**
     * The handle returned by the gesture animation on the guide's gesture image.
     */
    public AnimationCreator.AnimationDisposable guideAnimation;
    /**
     * False when the opener set no "isFinish" extra.
     */
    public boolean finishAfterGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        adDetail = getIntent().getParcelableExtra("data");
        finishAfterGuide = getIntent().getBooleanExtra("isFinish", false);
        pagerController = new PagerController(findViewById(R.id.xlx_voice_vf_app_info));
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(adDetail.adContent);
        ((TextView) findViewById(R.id.xlx_voice_tv_tips)).setText(adDetail.downloadTipsText);
        // Each click obtains a downloader for the ad's id, log id and package name, and passes it
        // with the ad to AdJumpHelper under the tag "app_info_download_click".
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(v -> AdJumpHelper.handleDownloadClick(this,
                AppDownloader.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName), null, adDetail,
                true, false, "app_info_download_click"));
        // The permission page gets the same detail under the same "data" key, which it reads back.
        findViewById(R.id.xlx_voice_tv_permissions).setOnClickListener(v -> startActivity(
                new Intent(this, SpeechVoiceAppPermissionActivity.class).putExtra("data", adDetail)));
        guideView = findViewById(R.id.xlx_voice_layout_guide);
        View close = findViewById(R.id.xlx_voice_tv_guide_close);
        close.setOnClickListener(new AppInfoCloseClickListener(this));
        // The gesture image is animated toward the close view, and the returned handle is kept in
        // guideAnimation.
        guideAnimation = AnimationCreator.createGestureAnimation(findViewById(R.id.xlx_voice_iv_gesture), close, 500L);
    }

    /** Shows one page of the details at a time. */
    public static class PagerController {

        public final ViewFlipper pages;

        public PagerController(ViewFlipper pages) {
            this.pages = pages;
        }

        /** Shows page {@code page}, sliding there when {@code smooth}. */
        public void scrollTo(int page, boolean smooth) {
            if (!smooth) {
                pages.setInAnimation(null);
                pages.setOutAnimation(null);
            }
            // ViewFlipper wraps indexes that are out of range. With two pages, 2 shows page 0 and
            // -1 shows page 1.
            pages.setDisplayedChild(page);
        }
    }
}
