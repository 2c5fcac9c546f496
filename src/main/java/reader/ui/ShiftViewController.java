package reader.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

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

    public static View getView(ShiftViewController controller) {
        return controller.view;
    }

    public static BaseAdapter getAdapter(ShiftViewController controller) {
        return controller.adapter;
    }

    public static View getOverlay(ShiftViewController controller) {
        return controller.overlay;
    }

    /** Whether the open book's pages scroll (shift mode). */
    public static boolean isShiftMode() {
        return sdk.core.novel.reader.state.AppState.current != null && sdk.core.novel.reader.state.AppState.current.isShiftEnabled();
    }

    public int getCurrentChapterIndex() {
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
