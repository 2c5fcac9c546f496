/*
 * Inflates its layout into itself and finds the download button in it. bindAd then wires one fresh
 * BasicAdTracker to both the card's click listener and the button's listener, and hands the
 * DownloadController to the button.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.example.novelaarmerge.R;

import ad.novel.video.click.BottomDownloadListener;
import ad.novel.video.click.DetailClickListener;
import ad.novel.video.tracker.BasicAdTracker;
import app.novel.detail.DownloadController;
import ixvetro.core.novel.common.model.AdInfo2;

/**
 * The large bottom card of the vertical video ad: a tap on the card opens the ad's landing page,
 * and its download button follows the ad's download and reports its taps, both through one tracker.
 */
public class NovelAdVvBottomViewLarge extends FrameLayout {
    public NovelAdVvBottomDownloadBtnView downloadBtn;
    public BasicAdTracker tracker;

    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views directly under this FrameLayout, so
        // findViewById can find the button right after.
        LayoutInflater.from(context).inflate(R.layout.novel_ad_vv_bottom_view_large, this, true);
        downloadBtn = findViewById(R.id.novel_ad_vv_bottom_download_btn);
    }

    public void bindAd(boolean autoPlay, AdInfo2 ad, String channelId, DownloadController controller) {
        // A new tracker is made on each bind and shared by the card and the button, so both report
        // for the same ad; binding again replaces both listeners.
        tracker = new BasicAdTracker(autoPlay, ad, channelId, null);
        setOnClickListener(new DetailClickListener(this, tracker));
        downloadBtn.setDownloadMode(controller);
        downloadBtn.setListener(new BottomDownloadListener(this, tracker));
    }
}
