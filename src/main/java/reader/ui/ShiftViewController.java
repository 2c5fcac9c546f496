/*
 * Holds the scrolling page list's view, its adapter and the loading overlay, plus static state
 * that other classes share: the pending jump index and the engine widget. Instance methods either
 * forward to that view and adapter, doing nothing while they are null, or read reader-wide state
 * from ResourceUtils, AppState and ReaderSettings.
 */
package reader.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.chapter.ReaderPosition;
import app.reader.menu.ResourceUtils;
import app.story.loader.AppSettings;
import reader.model.settings.ReaderSettings;
import runtime.app.novel.util.AppRuntime;

/**
 * The reader's scrolling (shift mode) page list controller; holds what its menus read.
 */
public class ShiftViewController {
    /** The page list, its adapter and the overlay shown over it while pages load. */
    public View view;
    public BaseAdapter adapter;
    public View overlay;

    /** The application context the reader's views are made with. */
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    /**
     * These static accessors return the fields as they are, null included.
     */
    public static View getView(ShiftViewController controller) {
        return controller.view;
    }

    public static BaseAdapter getAdapter(ShiftViewController controller) {
        return controller.adapter;
    }

    public static View getOverlay(ShiftViewController controller) {
        return controller.overlay;
    }

    /** The chapter a jump waits for, until the page list that holds it comes in; -1 for none. */
    public static int pendingIndex = -1;
    /** The engine's page widget, while the engine has one open. */
    public static ZLAndroidWidget widget;
    /** The item of the page list being read. */
    public int currentIndex;

    public static ZLAndroidWidget getWidget() {
        return widget;
    }

    /** Pages come in only while the reader scrolls its pages (flip type 3). */
    public static boolean isEnabled() {
        return AppSettings.isVerticalMode();
    }

    /** A load was cancelled: the loading overlay goes. */
    public void cancel() {
        // Runs at once on the calling thread and is not posted.
        new HideViewRunnable(this).run();
    }

    /** A page's content is ready: the list is drawn again. */
    public void onContentReady() {
        // Also runs at once on the calling thread and is not posted.
        new WidgetRefresher(this).run();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void updateLayout() {
        // With no view yet the call is dropped, not saved for later.
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The key of the book the reader has loaded, or null. */
    public String getBookKey() {
        // Null when there is no layout model; otherwise the model's catalogId, which may itself be
        // null.
        ReaderPosition model = ResourceUtils.getLayoutModel();
        return model == null ? null : model.catalogId;
    }

    /** Keeps the reader's auto-buy choice; buying stays with the pay flow. */
    public void requestAutoBuy(boolean autoBuy) {
        // Stored under auto_buy in the reader settings as "1" or "0".
        ReaderSettings.putSetting("auto_buy", autoBuy ? "1" : "0");
    }

    /** Whether the open book's pages scroll (shift mode). */
    public static boolean isShiftMode() {
        // False while no AppState is current.
        return sdk.core.novel.reader.state.AppState.current != null && sdk.core.novel.reader.state.AppState.current.isShiftEnabled();
    }

    public int getCurrentChapterIndex() {
        // Gives 0 while no AppState is current, unlike ReaderView, which gives -1 when no page is
        // current.
        return sdk.core.novel.reader.state.AppState.current == null ? 0 : sdk.core.novel.reader.state.AppState.current.currentChapterIndex;
    }

    public void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The pages are laid out again in the new font size. */
    public void onFontSizeChanged() {
        notifyChanged();
    }
}
