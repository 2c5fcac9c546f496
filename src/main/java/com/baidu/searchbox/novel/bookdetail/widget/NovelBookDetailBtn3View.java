/*
 * Holds three bottom buttons, add-to-shelf, start-read and remove-ad, and binds all three from one
 * BottomButtonInfo. For each child present in the layout, bind sets a fresh listener and then
 * calls the child's bind, so the child's one-time onFirstBind reaches that listener. Only the
 * add-to-shelf listener carries the caller's BottomButtonCallback. Each child reads only its own
 * part of the info, so a missing part affects just that button.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import sdk.client.base.novel.bookdetail.listener.AddToShelfListener;
import sdk.client.base.novel.bookdetail.listener.BottomButtonCallback;
import sdk.client.base.novel.bookdetail.listener.RemoveAdListener;
import sdk.client.base.novel.bookdetail.listener.StartReadListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

public class NovelBookDetailBtn3View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;
    public NovelBookDetailRemoveAdViewSmall removeAdView;

    public NovelBookDetailBtn3View(Context context,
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
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
        removeAdView = (NovelBookDetailRemoveAdViewSmall) findViewById(R.id.btn_remove_ad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_3;
    }

    @Override
    public void onThemeChanged() {

    }

    public void bind(BottomButtonInfo bookInfo, BottomButtonCallback listener) {
        if (addToShelfView != null) {
            // The listener goes in before bind; the other order would miss the first-bind
            // notification.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bind(bookInfo);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadListener());
            startReadView.bind(bookInfo);
        }
        // If bookInfo has no removeAd part, this button keeps its old text while the other two
        // still bind.
        if (removeAdView != null) {
            removeAdView.setListener(new RemoveAdListener());
            removeAdView.bind(bookInfo);
        }
    }
}
