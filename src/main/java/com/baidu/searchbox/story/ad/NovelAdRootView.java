/*
 * A plain relative layout that also keeps a reference to an ad-view processor set from outside; it
 * adds no layout or drawing of its own.
 */
package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The root of the chapter tail's ad: its ad containers and the reward text. */
public class NovelAdRootView extends RelativeLayout {

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setAdViewProcessor is called; this view never reads it itself.
     */
    public app.novel.ad.reader.ReaderAdViewProcessor adViewProcessor;

    public void setAdViewProcessor(app.novel.ad.reader.ReaderAdViewProcessor processor) {
        adViewProcessor = processor;
    }
}
