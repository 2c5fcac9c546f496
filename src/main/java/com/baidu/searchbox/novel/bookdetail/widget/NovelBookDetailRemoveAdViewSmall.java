/*
 * Shows the remove-ad button of a book detail page as a single text label filled from the removeAd
 * part of a BottomButtonInfo. bind sets the text, posts a RemoveAdViewRunnable to run later, and
 * tells the listener through onFirstBind once per view. Unlike the larger buttons it has no tag
 * image and registers no events. onThemeChanged restyles the label from ColorUtil resources.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.RemoveAdListener;
import sdk.client.base.novel.bookdetail.task.RemoveAdViewRunnable;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;
import sdk.client.base.novel.theme.res.ColorUtil;

public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {

    /**
     * Marker type with no methods; bind casts the stored listener to RemoveAdListener before
     * calling it.
     */
    public interface Listener {}

    public TextView textView;

    public Listener listener;

    /**
     * Set by the first bind that gets past the null checks, whether or not a listener is present.
     */
    public boolean listenerNotified = false;

    public NovelBookDetailRemoveAdViewSmall(Context context,
                                            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // May give null if the layout lacks the id, hence the checks in onThemeChanged and bind.
        textView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void onThemeChanged() {
        if (textView != null) {
            // Uses the add-to-shelf background and NC1 text color, so this button follows the same
            // theme styling as the add-to-shelf button.
            textView.setBackground(ColorUtil.getDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            textView.setTextColor(ColorUtil.getColor(R.color.NC1));
        }
    }

    public void bind(BottomButtonInfo bookInfo) {
        // A null info or removeAd part returns before the flag, so the notification stays
        // available.
        if (bookInfo == null || bookInfo.removeAd == null) {
            return;
        }

        if (textView != null) {
            textView.setText(bookInfo.removeAd.text);
        }

        // Queued on the view's message queue, so it runs after this bind returns.
        this.post(new RemoveAdViewRunnable(this, bookInfo));

        // The listener is told only on the first bind.
        if (!listenerNotified) {
            // Set before the null check: a listener set after the first bind is never told.
            listenerNotified = true;
            if (listener != null) {
                ((RemoveAdListener) listener).onFirstBind(bookInfo);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
