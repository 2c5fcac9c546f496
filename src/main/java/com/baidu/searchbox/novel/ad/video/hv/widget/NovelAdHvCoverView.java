/*
 * An image view with constructors for both code and layouts. Its cover picture is loaded by
 * ImageBinder.bind, which receives this view, the image URL and the flag true.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.ad.reader.ImageBinder;

/**
 * Cover image over the inline video ad's player: the ad's cover picture; a tap on it is the cover click.
 */
public class NovelAdHvCoverView extends NovelContainerImageView {
    public NovelAdHvCoverView(Context context) {
        super(context);
    }

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the cover picture at imageUrl. */
    public void l(boolean novelDetail, String imageUrl) {
        ImageBinder.bind(this, imageUrl, true);
    }
}
