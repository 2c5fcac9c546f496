/*
 * Adds an optional second line to the download button text: the parent writes the state text
 * first, and then the subtitle is appended.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The download button of an inner ad's bitmap copy (the page drawn as a picture): the button's
 * state text, with a subtitle line under it when one is set.
 */
public class NovelAdInnerDownloadBtnViewBitmap extends NovelAdInnerDownloadBtnView {
    public String subTitle;

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadBtnSubTitle(String subTitle) {
        this.subTitle = subTitle;
        showState();
    }

    @Override
    public void showState() {
        super.showState();
        // TextUtils.isEmpty treats null as empty, so the superclass constructor's call, made
        // before any subtitle exists, shows only the plain state text. For example, 下载 with
        // subtitle "X" becomes "下载\nX".
        if (!TextUtils.isEmpty(subTitle)) {
            setText(getText() + "\n" + subTitle);
        }
    }
}
