/*
 * Shows the exit-top variant of the start-read button: a text label plus an optional tag image,
 * both filled from the startRead part of a BottomButtonInfo. bind sets the label and tag, posts a
 * StartReadExitTopViewRunnable to run later, and tells the listener through onFirstBind once per
 * view. It has its own layout but the same theme colors as the plain start-read button, applied in
 * onThemeChanged through ColorUtil.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.StartReadExitTopListener;
import sdk.client.base.novel.bookdetail.task.StartReadExitTopViewRunnable;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;
import sdk.client.base.novel.theme.res.ColorUtil;

public class NovelBookDetailStartReadViewLargeExitTop
        extends BaseNovelCustomView {

    /**
     * Marker type with no methods; bind casts the stored listener to StartReadExitTopListener
     * before calling it.
     */
    public interface Listener {}

    public TextView textView;

    public Listener listener;

    /**
     * Set by the first bind that gets past the null checks, whether or not a listener is present.
     */
    public boolean listenerNotified = false;

    public View shuquanTag;

    public NovelBookDetailStartReadViewLargeExitTop(Context context,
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
        textView = (TextView) findViewById(R.id.tv_text);
        // Either lookup may give null if the layout lacks that id, so onThemeChanged and bind
        // check both fields first.
        shuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large_exit_top;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onThemeChanged() {
        if (textView != null) {
            textView.setBackground(ColorUtil.getDrawable(R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(ColorUtil.getColor(R.color.GC84));
        }
    }

    public void bind(BottomButtonInfo bookInfo) {
        // A null info or startRead part returns early and keeps the one-time notification
        // available.
        if (bookInfo == null || bookInfo.startRead == null) {
            return;
        }

        if (textView != null) {
            textView.setText(bookInfo.startRead.text);
        }

        if (shuquanTag != null) {
            // GONE rather than INVISIBLE, so a hidden tag takes no layout space.
            shuquanTag.setVisibility(bookInfo.startRead.showShuquanTag ? View.VISIBLE : View.GONE);
        }

        // Queued on the view's message queue, so the runnable runs after this bind returns, not
        // inside it.
        this.post(new StartReadExitTopViewRunnable(this, bookInfo));

        // The listener is told only on the first bind.
        if (!listenerNotified) {
            // Set before the null check: if no listener was set at the first bind, one set later
            // is never told.
            listenerNotified = true;
            if (listener != null) {
                ((StartReadExitTopListener) listener).onFirstBind(bookInfo);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
