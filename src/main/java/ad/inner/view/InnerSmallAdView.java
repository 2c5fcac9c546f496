/*
 * Simple in-reader ad with a title, one image and a sign line. Clicks on the title, the image or
 * the view itself become AdActionListener calls. Pause and resume update the shared resumed flag
 * before being passed on to the listener.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.core.module.ad.inner.listener.AdActionListener;
import app.novel.core.platform.context.AppContext;
import app.novel.ad.reader.ImageBinder;
import sdk.novel.core.skin.night.NightModeUtils;

/**
 * 阅读器简单样式内部广告
 */
@SuppressLint("ViewConstructor")
public class InnerSmallAdView extends BaseInnerAdView {

    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView;
    public NovelAdInnerSignView signView;
    public AdActionListener listener;
    public String imageUrl;

    public InnerSmallAdView(boolean showPlaceholder) {
        super(AppContext.getContext(), null, showPlaceholder);
    }

    /**
     * Static accessor for a given view's listener field; a null adView throws
     * NullPointerException.
     */
    public static AdActionListener getListener(InnerSmallAdView adView) {
        return adView.listener;
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {}

    @Override
    public boolean isSupported() { return true; }

    @Override
    public void onPrepare() {}

    @Override
    public void bindClicks() {
        // The root view listens too, so a tap outside the title and image reaches onClick's last
        // branch as onAdClick.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void findViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public int getLayoutId() { return R.layout.novel_view_ad_inner_small; }

    @Override
    public void loadImage() {
        // The theme is refreshed before binding. ImageBinder receives !showPlaceholder, so the
        // flag is passed inverted.
        NightModeUtils.refreshTheme();
        if (imageView != null) {
            ImageBinder.bind(imageView, imageUrl, !showPlaceholder);
        }
    }
    @Override
    public void onPause() {
        resumed = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * resumed becomes true on a call made while it is false. The listener is told on every call,
     * not only on that change.
     */
    @Override
    public void onResume() {
        if (!resumed) {
            resumed = true;
        }
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (v == imageView) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else {
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }
}
