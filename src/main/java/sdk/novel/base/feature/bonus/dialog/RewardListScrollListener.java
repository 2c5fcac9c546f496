/*
 * Toggles the two fade views on every scroll callback by checking whether the list sits at its top
 * edge and at its bottom edge.
 */
package sdk.novel.base.feature.bonus.dialog;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import novel.reader.ui.bonus.newuser.dialog.NewActRewardDialog;

/**
 * Shows the reward list's top fade while rows are scrolled away above, and its bottom fade while
 * rows remain below.
 */
public class RewardListScrollListener implements AbsListView.OnScrollListener {
    public final NewActRewardDialog dialog;

    public RewardListScrollListener(NewActRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView list = NewActRewardDialog.getRewardList(dialog);
        View top = NewActRewardDialog.getGradientTop(dialog);
        View bottom = NewActRewardDialog.getGradientBottom(dialog);
        // Before layout the list has no children, and getChildAt(0) below would be null, so the
        // method returns early.
        if (list == null || NewActRewardDialog.getAdapter(dialog) == null || list.getChildCount() == 0) {
            return;
        }
        // The list is at the top only when item 0 is first and its top is not above the top
        // padding; for example, a first row scrolled 10px up has top -10, so the top fade shows.
        boolean atTop = firstVisibleItem == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        View last = list.getChildAt(list.getChildCount() - 1);
        // The list is at the bottom only when the last item is visible and its bottom fits inside
        // the height minus the bottom padding.
        boolean atBottom = firstVisibleItem + visibleItemCount >= totalItemCount
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        // Each fade view is optional; a missing one is skipped.
        if (top != null) {
            top.setVisibility(atTop ? View.INVISIBLE : View.VISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(atBottom ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
