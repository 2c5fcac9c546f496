/*
 * An image view that loads the given URL through setImageURI. A null URL is ignored, so the
 * picture already shown stays.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The blurred background behind the inline video ad: the ad's cover picture, whose drawable the
 * player's backgrounds take.
 */
public class NovelAdHvBlurBgView extends NovelContainerImageView {
    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (url != null) {
            setImageURI(url);
        }
    }
}
