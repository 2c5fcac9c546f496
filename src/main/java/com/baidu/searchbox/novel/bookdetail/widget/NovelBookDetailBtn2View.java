/*
 * Holds add-to-shelf and start-read buttons and binds both from one BottomButtonInfo. bind
 * installs a fresh listener on each child before calling the child's bind, so the child's one-time
 * onFirstBind goes to that listener. Only the add-to-shelf listener wraps the caller's
 * BottomButtonCallback. A child absent from the layout is skipped.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.AddToShelfListener;
import sdk.client.base.novel.bookdetail.listener.BottomButtonCallback;
import sdk.client.base.novel.bookdetail.listener.StartReadListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

public class NovelBookDetailBtn2View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // The layout must hold these exact view classes under these ids, or the casts throw.
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2;
    }

    @Override
    public void onThemeChanged() {
    }

    public void bind(BottomButtonInfo bookInfo, BottomButtonCallback listener) {
        if (addToShelfView != null) {
            // Order matters: setting the listener after bind would miss the child's first-bind
            // notification.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bind(bookInfo);
        }
        if (startReadView != null) {
            // Built with no arguments, so the caller's callback does not reach this button.
            startReadView.setListener(new StartReadListener());
            startReadView.bind(bookInfo);
        }
    }
}
