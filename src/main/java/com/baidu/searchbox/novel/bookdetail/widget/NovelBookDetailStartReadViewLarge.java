/*
 * Shows the start-read button of a book detail page: a text label plus an optional tag image, both
 * filled from the startRead part of a BottomButtonInfo. bind sets the label and tag, posts a
 * StartReadViewRunnable to run later, and tells the listener through onFirstBind once per view.
 * onThemeChanged gives the label the start-read background and the GC84 text color, so it is
 * styled apart from the add-to-shelf button.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.StartReadListener;
import sdk.client.base.novel.bookdetail.task.StartReadViewRunnable;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;
import sdk.client.base.novel.theme.res.ColorUtil;

public class NovelBookDetailStartReadViewLarge extends BaseNovelCustomView {

    /**
     * Marker type with no methods; bind casts the stored listener to StartReadListener before
     * calling it.
     */
    public interface Listener {}

    public TextView textView;

    public Listener listener;

    /**
     * Set by the first bind that gets past the null checks, whether or not a listener is present.
     */
    public boolean listenerNotified = false;

    public View shuquanTag;

    public NovelBookDetailStartReadViewLarge(Context context,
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
        // Either lookup may give null if the layout lacks that id, so later methods check both
        // fields.
        textView = (TextView) findViewById(R.id.tv_text);
        shuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large;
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
        // A null info or startRead part leaves the view untouched and keeps the notification
        // available.
        if (bookInfo == null || bookInfo.startRead == null) {
            return;
        }

        if (textView != null) {
            textView.setText(bookInfo.startRead.text);
        }

        if (shuquanTag != null) {
            // GONE, so a hidden tag takes no layout space.
            shuquanTag.setVisibility(bookInfo.startRead.showShuquanTag ? View.VISIBLE : View.GONE);
        }

        // Queued on the view's message queue, so the runnable runs after this bind returns.
        this.post(new StartReadViewRunnable(this, bookInfo));

        // The listener is told only on the first bind.
        if (!listenerNotified) {
            // Set before the null check: with no listener at the first bind, none is ever told.
            // Example: two binds with setListener between them give zero onFirstBind calls.
            listenerNotified = true;
            if (listener != null) {
                ((StartReadListener) listener).onFirstBind(bookInfo);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
