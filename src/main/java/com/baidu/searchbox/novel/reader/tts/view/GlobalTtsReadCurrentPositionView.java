/*
 * Shows a card that slides in horizontally to reveal itself and slides back out to hide, using a
 * Scroller driven from computeScroll. The first measure with a positive width records the slide
 * distance and hides the view. slideIn and slideOut start 500 ms scrolls, and computeScroll sets
 * the view GONE once it rests fully off. Delayed or timed showing goes through ShowHandler
 * messages on the handler created in initViews. The outside setVisibility is disabled, so
 * visibility changes only through these internal paths.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import app.novel.ui.color.ColorUtil;

public class GlobalTtsReadCurrentPositionView extends BaseNovelCustomView implements View.OnClickListener {

    /**
     * Receives clicks on any part of the view except the close button. It is stored by the
     * overridden setOnClickListener, because the view registers itself as its own click handler in
     * initViews.
     */
    public View.OnClickListener clickListener;
    /**
     * Slide distance, and the scrollX at which the view counts as fully off. It stays 0 until the
     * first measure with a positive width, so a slide before that moves nothing.
     */
    public int viewWidth;
    public View rootView;
    public TextView titleView;
    public TextView subTextView;
    public ImageView rightIcon;
    public ImageView closeIcon;
    public Scroller scroller;
    public View closeView;
    public ShowHandler handler;
    /**
     * Cleared by the first onMeasure that sees a positive width, so viewWidth is captured once and
     * later size changes are not picked up.
     */
    public boolean firstMeasure = true;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attributeSet) {

    }

    /**
     * Runs on each draw. While the scroller runs, it applies the interpolated offset and
     * invalidates to request the next frame, which keeps the animation going.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            }
        } else {
            // Fully scrolled out of view: hide it
            if (getScrollX() == viewWidth) {
                // Goes through super because the overridden setVisibility ignores calls. With
                // viewWidth 1080, a slideOut ends at scrollX 1080 and the view goes GONE, while a
                // finished slideIn ends at 0 and it stays visible.
                super.setVisibility(GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // Registered through super because the override only stores the listener. onClick then
        // separates close-button clicks from all others.
        super.setOnClickListener(this);
        rootView = findViewById(R$id.root_view);
        scroller = new Scroller(getContext());
        closeView = findViewById(R$id.close_view);
        closeView.setOnClickListener(this);
        // Built with the no-argument Handler constructor, so messages run on the Looper of the
        // thread that calls initViews.
        handler = new ShowHandler(this);
        titleView = findViewById(R$id.title);
        subTextView = findViewById(R$id.sub_text);
        rightIcon = findViewById(R$id.right_icon);
        closeIcon = findViewById(R$id.close_view_icon);
    }

    @Override
    public int getLayoutId() {
        return R$layout.global_tts_reader_current_position_view;
    }

    @Override
    public void onThemeChanged() {
        Drawable background = rootView.getBackground();
        int cardBgcolor = ColorUtil.getColor(R$color.NC223);
        // A GradientDrawable background is recolored in place so its shape is kept; any other
        // background is replaced by a flat color.
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.setColor(cardBgcolor);
        } else {
            rootView.setBackgroundColor(cardBgcolor);
        }
        if (rightIcon != null) {
            rightIcon.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_global_tts_read_current_position_icon));
        }
        if (closeIcon != null) {
            closeIcon.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_global_tts_read_current_position_close));
        }
        if (titleView != null) {
            titleView.setTextColor(ColorUtil.getColor(R$color.NC70));
        }

        if (subTextView != null) {
            subTextView.setTextColor(ColorUtil.getColor(R$color.NC70));
        }
    }

    /**
     * Calls show(false), which slides the view in without queuing a slide-out; slideOut is the
     * call that moves it off.
     */
    public void hide() {
        show(false);
    }

    /**
     * Ignores every outside visibility change. The class toggles visibility only through super in
     * onMeasure, slideIn and computeScroll.
     */
    @Override
    public void setVisibility(int visibility) {

    }

    /**
     * Passes a duration of 0, so an animated delayed show falls back to the handler's 5000 ms
     * slide-out delay.
     */
    public void showDelayed(int delayInMs, boolean anim) {
        postShowMessage(delayInMs, anim, 0);
    }

    /**
     * A delay of 0 or less shows at once through show, which ignores durationInMs and uses 5000
     * ms. Otherwise message 2 (animated) or 1 carries durationInMs in obj.
     */
    public void postShowMessage(int delayInMs, boolean anim, int durationInMs) {
        if (delayInMs <= 0) {
            show(anim);
        } else {
            int what = anim ? 2 : 1;
            Message message = handler.obtainMessage(what);
            message.obj = durationInMs;
            handler.sendMessageDelayed(message, delayInMs);
        }
    }

    /**
     * Makes the view visible, cancels any running scroll and slides from scrollX viewWidth to 0 in
     * 500 ms. With anim set, message 3 is queued durationInMs after the call, so with 5000 the
     * view rests fully shown for about 4500 ms. A slide-out queued by an earlier call is not
     * removed here.
     */
    public void slideIn(boolean anim, long durationInMs) {
        if (anim) {
            handler.sendEmptyMessageDelayed(3, durationInMs);
        }

        if (super.getVisibility() != View.VISIBLE) {
            super.setVisibility(View.VISIBLE);
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(viewWidth, 0, -viewWidth, 0, 500);
        invalidate();
    }

    public void show(boolean anim) {
        slideIn(anim, 5000);
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            slideOut();
        } else if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Hides the view after its first real measure so it waits off screen for slideIn; the
        // width comes from the measure spec, not the measured width.
        if (firstMeasure && width > 0) {
            firstMeasure = false;
            viewWidth = width;
            super.setVisibility(GONE);
        }
    }

    /**
     * Drops any queued auto slide-out, then scrolls from 0 to viewWidth in 500 ms whatever the
     * current offset. Interrupting a slideIn therefore restarts from the fully shown position;
     * computeScroll sets GONE at the end.
     */
    public void slideOut() {
        handler.removeMessages(3);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(0, 0, viewWidth, 0, 500);
        invalidate();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSubText(String sub) {
        if (subTextView != null) {
            subTextView.setText(sub);
        }
    }

    /**
     * Turns delayed messages into view calls. Message 1 calls hide, which in this class slides the
     * view in without a timed slide-out.
     */
    public static final class ShowHandler extends Handler {

        public GlobalTtsReadCurrentPositionView view;

        public ShowHandler(GlobalTtsReadCurrentPositionView view) {
            this.view = view;
        }

        // 1: show without auto slide-out, 2: show and slide out after msg.obj ms, 3: slide out
        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    view.hide();
                    break;
                case 2:
                    Object obj = msg.obj;
                    int durationInMs = 0;
                    if (obj instanceof Integer) {
                        durationInMs = (int) obj;
                    }

                    // A missing or non-Integer obj, or a value of 0 or less, becomes 5000 ms. For
                    // example, showDelayed sends 0, so the view slides out 5000 ms after it begins
                    // to appear.
                    if (durationInMs <= 0) {
                        durationInMs = 5000;
                    }

                    view.slideIn(true, durationInMs);
                    break;
                case 3:
                    view.slideOut();
                    break;
                default:
                    break;
            }

        }
    }
}
