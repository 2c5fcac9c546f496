/*
 * Inflates the coupon read-flow layout without a parent, picks out its NovelReadActrivityView and
 * then consults the reader's coupon configuration. rootView is the piece a caller attaches, and
 * the constructor completes all setup.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import sdk.core.novel.story.config.ReadFlowConfig;
import sdk.core.novel.story.config.ReaderConfig;

public class ReadFlowForCouponViewManager {

    public Context context;
    public NovelReadActrivityView couponView;
    public View rootView;

    public ReadFlowForCouponViewManager(Context context) { 
	this.context = context;
	rootView = LayoutInflater.from(context).inflate(R$layout.novel_read_flow_coupon, null);
	initCouponView();
    }

    public final void initCouponView() {
        couponView = (NovelReadActrivityView) rootView.findViewById(R$id.novel_read_flow_coupon);
        ReaderConfig readerConfig = ReaderConfig.getInstance();
        // The coupon config is read before refresh(), so the null check below tests the value from
        // before the refresh, and a null config skips the rest.
        ReadFlowConfig readFlowConfig = readerConfig.getCouponConfig();
        readerConfig.refresh();
        if (readFlowConfig == null) {
            return;
        }
        try {
	    // always raises a NullPointerException, which is only logged below
	    throw null;
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
