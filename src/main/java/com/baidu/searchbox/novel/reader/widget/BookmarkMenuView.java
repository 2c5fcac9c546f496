/*
 * A menu view that shows itself in a wrap-sized PopupWindow as a drop-down beneath an attach view.
 * The caller must set that view first with setAttachView. The current popup is kept in a field,
 * which lets show() refuse to open a second one and lets dismiss() close it. After dismiss() the
 * field is cleared, so the next show() builds a new popup.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/** The reader's "more" menu: a panel shown as a drop-down under the view it is attached to. */
public class BookmarkMenuView extends BaseMenuView {
    public View attachView;
    public PopupWindow popup;

    public BookmarkMenuView(Context context) {
        super(context);
    }

    public void setAttachView(View attachView) {
        this.attachView = attachView;
    }

    /** Shows the menu under its attach view; without one (or one not on screen) nothing shows. */
    public void show() {
        // A null window token means the attach view is not attached to a window, so there is
        // nothing to anchor to. A showing popup means the menu is already open.
        if (attachView == null || attachView.getWindowToken() == null || (popup != null && popup.isShowing())) {
            return;
        }
        // The popup is focusable and sized to this view's own measured content.
        popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(attachView);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The field is cleared even when the popup was not showing, so show() always starts fresh
        // after a dismiss.
        popup = null;
    }
}
