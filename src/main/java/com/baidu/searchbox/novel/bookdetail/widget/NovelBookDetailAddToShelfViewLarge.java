/*
 * Shows the add-to-shelf button of a book detail page: a text label plus an optional tag image,
 * both filled from the addToShelf part of a BottomButtonInfo. bind sets the label and tag, posts
 * an AddToShelfViewRunnable to run later, and tells the listener through onFirstBind once per
 * view. It then hands an AddToShelfEventCallback to AppUtils.registerEvent with AdConfig as the
 * event type, and onDetachedFromWindow removes this view from the EventBus. onThemeChanged
 * restyles the label from ColorUtil resources.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.bus.EventBus;
import sdk.client.base.novel.bookdetail.listener.AddToShelfListener;
import sdk.client.base.novel.bookdetail.task.AddToShelfEventCallback;
import sdk.client.base.novel.bookdetail.task.AddToShelfViewRunnable;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;
import app.ad.model.AdConfig;
import sdk.client.base.novel.theme.res.ColorUtil;
import sdk.client.base.novel.util.view.AppUtils;

public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {

    /**
     * Marker type with no methods; bind casts the stored listener to AddToShelfListener before
     * calling it.
     */
    public interface Listener {}

    public TextView textView;

    public Listener listener;

    /**
     * Set by the first bind that gets past the null checks, whether or not a listener is present
     * at that moment.
     */
    public boolean listenerNotified = false;

    public View shuquanTag;

    public NovelBookDetailAddToShelfViewLarge(Context context,
                                              AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // Either lookup may give null if the layout lacks that id, so onThemeChanged and bind
        // check both fields first.
        textView = (TextView) findViewById(R.id.tv_text);
        shuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void onThemeChanged() {
        if (textView != null) {
            textView.setBackground(ColorUtil.getDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            textView.setTextColor(ColorUtil.getColor(R.color.NC1));
        }

    }

    public void bind(BottomButtonInfo bookInfo) {
        // A null info or a null addToShelf part leaves the view untouched and does not use up the
        // one-time notification.
        if (bookInfo == null || bookInfo.addToShelf == null) {
            return;
        }

        if (textView != null) {
            textView.setText(bookInfo.addToShelf.text);
        }

        if (shuquanTag != null) {
            // GONE rather than INVISIBLE, so a hidden tag takes no layout space.
            shuquanTag.setVisibility(bookInfo.addToShelf.showShuquanTag ? View.VISIBLE : View.GONE);
        }

        // Queued on the view's message queue, so the runnable runs after this bind returns, not
        // inside it.
        this.post(new AddToShelfViewRunnable(this, bookInfo));

        // The listener is told only on the first bind.
        if (!listenerNotified) {
            // The flag is set before the null check: if no listener was set at the first bind, one
            // set later is never told. Example: bind, then setListener, then bind gives zero
            // onFirstBind calls.
            listenerNotified = true;
            if (listener != null) {
                ((AddToShelfListener) listener).onFirstBind(bookInfo);
            }
        }

        // Runs on every successful bind, each time with a callback built from the newest bookInfo.
        AppUtils.registerEvent(this, AdConfig.class,
                new AddToShelfEventCallback(this, bookInfo)
        );
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the view is off the EventBus until a later bind registers a callback
        // again.
        EventBus.getInstance().unregister(this);
    }

}
