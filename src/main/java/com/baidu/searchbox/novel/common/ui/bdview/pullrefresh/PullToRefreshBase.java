/*
 * Turns a downward drag on a child view into a refresh request. The constructor stacks a hidden
 * LoadingLayout header above the view the subclass creates. Every touch passes through trackPull,
 * which decides when a drag begins and, on release, whether it went far enough to call
 * startRefreshing. The owner then calls finishRefreshing, which shows the result tip and posts the
 * shared hideHeader runnable; a new start cancels that pending hide. The refreshing flag blocks
 * new drags until the refresh is finished.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A header above the refreshable view. Pulling the view down from its top by more than the
 * header's pull distance shows the header and asks the listener to refresh; the owner ends it with finishRefreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** How long the result tip stays before the header hides. */
    public static final long RESULT_SHOW_MILLIS = 800L;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout header;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * The release distance needed for a refresh is 60 dp in pixels, for example 120 px at density
     * 2.
     */
    private final int pullDistance;
    private boolean pullRefreshEnabled = true;
    /** Pulling up to load more is not offered here; callers only turn it off. */
    private boolean pullLoadEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private OnRefreshListener<T> listener;
    /**
     * Kept in one shared field so that startRefreshing can cancel a hide still pending from the
     * last finish.
     */
    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            header.setVisibility(GONE);
        }
    };

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        header.setVisibility(GONE);
        // Called from the constructor, so a subclass's own field initializers have not run yet
        // when it builds the view.
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the view fill whatever height the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its top, so a pull down refreshes instead of scrolling it. */
    protected boolean isReadyForPullDown() {
        return !canScrollUp(refreshableView);
    }

    /**
     * Checks the view and then each descendant, so a scrolled list wrapped in a plain frame still
     * counts as not at the top.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return header;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setHeaderBackgroundResource(int resId) {
        header.setBackgroundResource(resId);
    }

    public void setHeaderBackgroundColor(int colorResId) {
        // Takes a colour resource id, not a colour value, and resolves it with no theme.
        header.setBackgroundColor(getResources().getColor(colorResId, null));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header refreshing and, with notify, asks the listener to refresh after the delay. */
    public void startRefreshing(boolean notify, long delayMillis) {
        // Without this step, the hide posted by an earlier finishRefreshing could hide the header
        // of this new refresh.
        removeCallbacks(hideHeader);
        refreshing = true;
        header.showLoading();
        header.setVisibility(VISIBLE);
        // The delay only postpones the listener call; the header shows at once.
        if (notify && listener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, delayMillis);
        }
    }

    /** Ends a refresh: a refresh that is over shows its result tip for a moment, else the header hides at once. */
    public void finishRefreshing(boolean over, String result) {
        refreshing = false;
        if (over) {
            header.showResult(result);
            postDelayed(hideHeader, RESULT_SHOW_MILLIS);
        } else {
            header.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // trackPull always returns true, so the result is just dragging. Once a pull begins, this
        // view takes the gesture from its children, and the rest of the gesture comes to
        // onTouchEvent.
        return trackPull(ev) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        // Consumes events only while pulling is enabled; with pulling off, the touch falls back to
        // the parents.
        return pullRefreshEnabled;
    }

    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only if the finger moves down past the touch slop, pulling is
                // enabled, no refresh is running and the view shows its top.
                if (!dragging && pullRefreshEnabled && !refreshing && ev.getY() - downY > touchSlop
                        && isReadyForPullDown()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The distance is measured from the down position, not from where the drag began.
                // With a 120 px pull distance, a release 130 px below the down point refreshes,
                // while one 100 px below only ends the drag.
                if (dragging && ev.getY() - downY >= pullDistance) {
                    startRefreshing(true, 0L);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
