/*
 * An activity that prepares a full-screen content page. It inflates the content-list layout and,
 * on Android P and later, lets the window extend under a display cutout. It then reads the ad id
 * from its launching intent and builds a ContentPageAd for that id, with a listener whose page and
 * video callbacks take no action. The ad object is kept in a public field.
 */
package com.torrino.plugin.adsjmsdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageAd;
import app.sjm.ad.ContentPageListener;

import com.kwad.sdk.api.KsContentPage;

public class ContentListActivity extends FragmentActivity {
    public ContentPageAd contentAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_list);

        // Short-edge cutout mode together with the layout-fullscreen and layout-stable flags lets
        // content draw behind the status bar and notch; older versions keep the default window
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            View decorView = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flags);
        }

        Intent intent = getIntent();
        // The key must match the one used by whatever starts this activity; a missing extra yields
        // null, and that null is passed to the ad unchanged.
        String adid = intent.getStringExtra("sjm_adId");
        String msg = "adid="+adid;


        // The listener is handed to the ad at construction, so these callbacks are the ad's only
        // way back into this activity.
        contentAd = new ContentPageAd(this, new ContentPageListener() {
            @Override
            public void onSjmAdError(AdError2 error) {
                String msg = "onSjmAdError.error="+error.getMessage();
            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

            }
        }, adid );
        // The target container: the adapter shows the page into it through this activity's
        // fragment manager.
        contentAd.setPosition(R.id.main_frame_layout);





    }
}
