// Stand-in for the reader engine's page widget (org.geometerplus, not served): the view the pages are drawn in.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.reader.menu.MenuViewController;
import app.reader.menu.PayPreviewController;
import reader.ui.ShiftViewController;

public class ZLAndroidWidget extends View {
    public ShiftViewController shiftViewController;
    public PayPreviewController payPreviewController;
    /** Set while the page shown is a chapter that must be paid for. */
    public boolean needPay;

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    /** Draws the page again. */
    public void R() {
        postInvalidate();
    }

    public ShiftViewController getShiftViewController() {
        return shiftViewController;
    }

    public PayPreviewController getPayPreviewController() {
        return payPreviewController;
    }

    /** Whether the page shown must be paid for. */
    public boolean f0() {
        return needPay;
    }

    /** The reader menu over this widget. */
    public MenuViewController menuViewController;

    public static MenuViewController j(ZLAndroidWidget widget) {
        return widget.menuViewController;
    }

    /** Drops the pages laid out so far. */
    public void reset() {
        // Here this only requests a layout; the engine's reset clears its cached page bitmaps.
        requestLayout();
    }

    /** Draws the current page anew. */
    public void a() {
        invalidate();
    }

    /** A tap on the page brings up the reader's menu (or takes it down). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift counts as a menu tap here and all events are consumed, while the
        // engine's widget also turns pages, scrolls and handles long presses.
        if (event.getAction() == MotionEvent.ACTION_UP && menuViewController != null && menuViewController.fbReader != null) {
            menuViewController.fbReader.onMenuTap();
        }
        return true;
    }
}
