/*
 * Three-image in-reader ad with a title, three images and a sign line, all reporting to one
 * AdActionListener. Chainable setters store text and image urls and apply them at once when the
 * views exist. loadImage binds all three stored urls again. Clicks on the title, any image or the
 * view itself become listener calls, and bindSign forwards the sign line's own callbacks to the
 * same listener.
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

/**
 * 三图样式内部广告
 */
@SuppressLint("ViewConstructor")
public class InnerThreeAdView extends BaseInnerAdView {

    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView imageView1;
    public NovelContainerImageView imageView2;
    public NovelContainerImageView imageView3;
    public NovelAdInnerSignView signView;
    /**
     * Read when an event fires, so it may be set before or after bindSign with the same effect.
     */
    public AdActionListener listener;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    public InnerThreeAdView(boolean showPlaceholder) {
        super(AppContext.getContext(), null, showPlaceholder);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {}

    @Override
    public boolean isSupported() { return true; }

    @Override
    public void onPrepare() {}

    @Override
    public void bindClicks() {
        // The root view is registered as well, so clicks not on the title or an image fall to
        // onAdClick. The sign view is not registered here; it reports through the SignListener set
        // in bindSign.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView1 != null) {
            imageView1.setOnClickListener(this);
        }
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
    }

    @Override
    public void findViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView1 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_1);
        imageView2 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_2);
        imageView3 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_3);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public int getLayoutId() { return R.layout.novel_view_ad_inner_three; }

    /**
     * Each image is bound on its own, so a missing view skips only that image. Null urls are
     * passed to ImageBinder as they are.
     */
    @Override
    public void loadImage() {
        if (imageView1 != null) {
            ImageBinder.bind(imageView1, imageUrl1, !showPlaceholder);
        }
        if (imageView2 != null) {
            ImageBinder.bind(imageView2, imageUrl2, !showPlaceholder);
        }
        if (imageView3 != null) {
            ImageBinder.bind(imageView3, imageUrl3, !showPlaceholder);
        }
    }

    @Override
    public void onPause() {
        // Clears the shared resumed flag, so the next onResume counts as a fresh resume.
        resumed = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!resumed) {
            resumed = true;
        }
        if (listener != null) {
            listener.onResume();
        }
    }


    /**
     * Sets the sign text and a SignListener that forwards ad and sign clicks to listener, which is
     * looked up at event time. Without a signView nothing happens.
     */
    public InnerThreeAdView bindSign(String str){
        if(signView != null){
            signView.setSignText(str).setSignListener(new NovelAdInnerSignView.SignListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onSignClick() {
                    if (listener != null) {
                        listener.onSignClick();
                    }
                }
            });
        }
        return this;
    }
    public InnerThreeAdView setListener(AdActionListener listener){
        this.listener = listener;
        return this;
    }

    /** The second text shows on the sign line (as bindSign). */
    public InnerThreeAdView setSubtitle(String text) {
        return bindSign(text);
    }

    public InnerThreeAdView setTitle(String text){
        if(titleView != null){
            titleView.setTitleText(text);
        }
        return this;
    }

    /**
     * All three images call onImageClick with no index, so the listener cannot tell which image
     * was tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == titleView) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (v == imageView1) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else if (v == imageView2) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else if (v == imageView3) {
            if (listener != null) {
                listener.onImageClick();
            }
        } else {
            if (listener != null) {
                listener.onAdClick();
            }
        }
    }

    /**
     * Stores the url and, when imageView1 exists, binds it at once; loadImage reuses the stored
     * value. setImageUrl2 and setImageUrl3 do the same for their images.
     */
    public InnerThreeAdView setImageUrl1(String url){
        this.imageUrl1 = url;
        if(imageView1 != null){
            ImageBinder.bind(imageView1, imageUrl1, !showPlaceholder);
        }
        return this;
    }

    public InnerThreeAdView setImageUrl2(String url){
        this.imageUrl2 = url;
        if(imageView2 != null){
            ImageBinder.bind(imageView2, imageUrl2, !showPlaceholder);
        }
        return this;
    }

    public InnerThreeAdView setImageUrl3(String url){
        this.imageUrl3 = url;
        if(imageView3 != null){
            ImageBinder.bind(imageView3, imageUrl3, !showPlaceholder);
        }
        return this;
    }
}
