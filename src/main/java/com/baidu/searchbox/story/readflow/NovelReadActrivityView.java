/*
 * A FrameLayout that inflates the reader-bottom activity layout into itself and keeps references
 * to its background, icon, title and content views. It turns a click anywhere on it into one
 * callback on an OnAreaClickListener. All three constructors run the same inflation, so the
 * children exist as soon as the view is constructed.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

public class NovelReadActrivityView extends FrameLayout implements View.OnClickListener {

    public View bottomView;
    public View backgroundView;
    public NovelContainerImageView iconView;
    public TextView titleView;
    public TextView contentView;

    public OnAreaClickListener areaClickListener;

    public NovelReadActrivityView(Context context) {
        super(context);
        initView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public NovelReadActrivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() { 
        // With this as root and attachToRoot true, inflate returns this view itself, so bottomView
        // is the whole view and the click listener below covers its full area.
        bottomView = LayoutInflater.from(getContext()).inflate(R$layout.novel_view_reader_bottom_activity, this, true);
        findViews();
    }

    public final void findViews() {
        backgroundView = findViewById(R$id.novel_read_activity_background);
        iconView = (NovelContainerImageView) findViewById(R$id.novel_reader_activity_icon);
        titleView = (TextView) findViewById(R$id.novel_reader_activity_title);
        contentView = (TextView) findViewById(R$id.novel_reader_activity_content); 
        bottomView.setOnClickListener(this);
    } 

    @Override
    public void onClick(View view) { 
	// Clicks before a listener is set, or after setting null, are ignored.
	if (areaClickListener != null) { 
	    areaClickListener.onAreaClick(); 
	}
    }
    
    public void setOnAreaClickListener(OnAreaClickListener listener) {
        areaClickListener = listener;
    }

    public interface OnAreaClickListener {
        void onAreaClick();
    }
}
