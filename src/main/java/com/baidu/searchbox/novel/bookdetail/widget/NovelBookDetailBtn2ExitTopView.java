/*
 * Holds two bottom buttons, add-to-shelf and an exit-top start-read button, and binds both from
 * one BottomButtonInfo. bind gives each child a fresh listener before calling that child's bind,
 * so the child's one-time onFirstBind can reach it. Only the add-to-shelf listener wraps the
 * caller's BottomButtonCallback. A child missing from the layout is skipped.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.AddToShelfListener;
import sdk.client.base.novel.bookdetail.listener.BottomButtonCallback;
import sdk.client.base.novel.bookdetail.listener.StartReadExitTopListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

public class NovelBookDetailBtn2ExitTopView extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLargeExitTop startReadView;

    public NovelBookDetailBtn2ExitTopView(Context context,
                                          AttributeSet attrs) {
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
        startReadView = (NovelBookDetailStartReadViewLargeExitTop) findViewById(R.id.btn_start_read);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2_exit_top;
    }

    @Override
    public void onThemeChanged() {

    }

    public void bind(BottomButtonInfo bookInfo, BottomButtonCallback listener) {
        if (addToShelfView != null) {
            // A new listener is made on each bind, but a child notifies only on its own first
            // bind, so listeners set by later binds never get onFirstBind.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bind(bookInfo);
        }
        if (startReadView != null) {
            // This listener takes no argument, so the caller's callback does not reach the
            // start-read button.
            startReadView.setListener(new StartReadExitTopListener());
            startReadView.bind(bookInfo);
        }
    }

}
