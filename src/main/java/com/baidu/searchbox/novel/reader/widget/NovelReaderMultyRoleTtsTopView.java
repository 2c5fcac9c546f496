/*
 * A vertical LinearLayout built in code with two text rows: a "VIP" label above a banner line.
 * Each row gets its own click listener, built with this view, which handles the tap.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.reader.ui.shelf.TtsMemberBannerClickListener;
import app.novel.reader.ui.shelf.TtsMemberTopClickListener;

/**
 * Top of the reader's multi-role TTS panel: the member icon and the member banner, each opening
 * the member page.
 */
public class NovelReaderMultyRoleTtsTopView extends LinearLayout {
    public final TextView memberIcon;
    public final TextView memberBanner;

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        memberIcon = new TextView(context);
        memberIcon.setText("VIP");
        // The icon and the banner use different listener classes, so their taps can be handled
        // separately.
        memberIcon.setOnClickListener(new TtsMemberTopClickListener(this));
        addView(memberIcon);
        memberBanner = new TextView(context);
        memberBanner.setText("Members hear every AI voice");
        memberBanner.setOnClickListener(new TtsMemberBannerClickListener(this));
        addView(memberBanner);
    }
}
