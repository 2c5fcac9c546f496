/*
 * Owns one title text added to the given root at construction; showBonus sets the block's title
 * and makes the root visible, and hide makes it gone.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import novel.core.base.story.response.ContentResponse;
import reader.model.BookItem;

/**
 * The whole-book sale panel of the pay preview: shows the bonus block's title in place of the pay
 * panel, or hides.
 */
public class BonusPreviewManager {
    public final RelativeLayout root;
    public final TextView titleText;

    public BonusPreviewManager(Context context, RelativeLayout root) {
        this.root = root;
        titleText = new TextView(context);
        // A null root is allowed: the text is made but never shown, and showing or hiding then
        // only updates the text.
        if (root != null) {
            root.addView(titleText);
        }
    }

    public void showBonus(ContentResponse.BonusBlock block, BookItem item) {
        titleText.setText(block.title);
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }
}
