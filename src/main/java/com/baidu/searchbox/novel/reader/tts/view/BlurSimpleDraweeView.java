/*
 * An image view for the voice player's background; setBlurURI passes the address straight to the
 * inherited setImageURI.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The voice player's background: the book cover, shown blurred behind the screen.
 */
public class BlurSimpleDraweeView extends NovelContainerImageView {

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurURI(String url) {
        setImageURI(url);
    }
}
