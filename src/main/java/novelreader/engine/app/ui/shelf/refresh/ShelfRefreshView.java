/*
 * Pull-to-refresh wrapper around a vertical RecyclerView for the shelf. A loading footer is added
 * at construction. An optional empty view sits at a fixed child index. The list's scroll listener
 * turns RecyclerView scroll states and offsets into ShelfScrollCallback calls. Refresh endings go
 * to finishRefreshing, and only onRefreshComplete can show a result tip.
 */
package novelreader.engine.app.ui.shelf.refresh;

import android.content.Context;
import android.view.View;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/** The shelf's list under a pull-to-refresh header, with the empty view below it; tells its callback of scrolls. */
public class ShelfRefreshView extends PullToRefreshBase<RecyclerView> {
    public interface ShelfScrollCallback {
        void onScrollStart();

        void onScrollIdle();

        void onScrollEnd();

        void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }

    public final ShelfScrollCallback scrollCallback;
    public final FooterLoadingLayout footer;
    public View emptyView;
    public String lastUpdatedLabel;
    /**
     * The last absolute vertical offset, kept so each scroll report can pass both the new value
     * and the old one.
     */
    private int scrollOffset;

    public ShelfRefreshView(Context context, ShelfScrollCallback callback) {
        super(context);
        this.scrollCallback = callback;
        footer = new FooterLoadingLayout(context);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        getRefreshableView().addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView view, int state) {
                if (scrollCallback == null) {
                    return;
                }
                // Dragging reports a start. Idle reports onScrollIdle and then onScrollEnd, in
                // that order. Settling reports nothing.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollCallback.onScrollStart();
                } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollCallback.onScrollIdle();
                    scrollCallback.onScrollEnd();
                }
            }

            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView view, int dx, int dy) {
                int old = scrollOffset;
                // The offset is read whole rather than summed from dy. E.g. old 120 and new 180
                // give onScrollChanged(view, 0, 180, 0, 120); the horizontal values are always 0.
                scrollOffset = view.computeVerticalScrollOffset();
                if (scrollCallback != null) {
                    scrollCallback.onScrollChanged(view, 0, scrollOffset, 0, old);
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView list = new RecyclerView(context);
        // A vertical linear layout, so the list scrolls top to bottom.
        list.setLayoutManager(new androidx.novel.recyclerview.widget.LinearLayoutManager(context));
        return list;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footer;
    }

    /** The view shown below the list; the shelf's adapter shows it while it has no rows. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            // The previous empty view is removed first, so only one is ever attached.
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            // Inserted at child index 2 rather than appended, which fixes its place in the view's
            // child and drawing order.
            addView(view, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLastUpdatedLabel(String label) {
        lastUpdatedLabel = label;
    }

    public void stopRefresh(boolean success) {
        // Ends the refresh with no result tip.
        finishRefreshing(false, null);
    }

    /** Ends the refresh; a message shows as the header's result tip. */
    public void onRefreshComplete(boolean success, String message) {
        // A non-null message turns the tip on and supplies its text; null ends the refresh
        // silently.
        finishRefreshing(message != null, message);
    }
}
