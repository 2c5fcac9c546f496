/*
 * Builds and maintains the chapter catalog list shown in the reader's chapter menu. onCreateView
 * inflates the menu layout through an inflater chosen for the menu's alpha mode, wires the empty
 * and error views, fills a ChapterListAdapter from the ReaderContext held in AppState.current, and
 * selects a row a few places above the current chapter. refreshTheme checks the reader's theme
 * name against the menu's alpha mode, switches the mode when they disagree, then recolors views
 * through applyTheme and swaps in a newly inflated ListView. scrollToCurrentChapter chooses
 * between the error view and the list from the shift controller's buffer, reloads chapters and
 * scrolls for ascending or reversed order.
 */
package app.novel.chaptermenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.shift.ShiftPageController;
import app.reader.shift.PageLocator;

import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;

import support.app.fragment.base.BaseFragment;

import app.reader.menu.ResourceUtils;

import app.reader.menu.catalog.ChapterItemHolder;

import sdk.novel.core.base.theme.color.ColorUtil;

import sdk.core.novel.reader.state.AppState;

import app.theme.inflater.ThemeInflater;

import app.net.NetworkChecker;

import engine.reader.core.context.ReaderContext;
import reader.platform.content.BookReadType;
import app.core.model.view.PageIndex;

import compat.app.activity.host.HostActivity;

/**
 * 目录列表 布局
 */
public class ChapterListFragment extends BaseFragment {
    /**
     * Created in onCreateView only when still null, so an adapter assigned before the view exists
     * is kept and reused.
     */
    public ChapterListAdapter chapterAdapter;
    /**
     * recreateListView replaces this ListView, so other code should read the field again instead
     * of holding on to an older list.
     */
    public ListView chapterList;
    public ChapterItemHolder chapterItemHolder;
    public RelativeLayout emptyContainer;
    public TextView emptyText;
    public View errorView;
    public ImageView errorIcon;
    public TextView reloadButton;
    public TextView errorTitle;
    /**
     * Returned by getReloadListener; the retry button is wired to a RetryClickListener bound to
     * this fragment instead.
     */
    public View.OnClickListener reloadListener;
    /**
     * Supplies the alpha mode for inflation and theming; when null, onCreateView uses Day and
     * refreshTheme never switches modes.
     */
    public ChangeChapterMenuView menuView;

    /**
     * Passed as is to the adapter's setReverseOrder, and also selects the scroll formula in
     * scrollToCurrentChapter and the icon in updateSortIcon.
     */
    public boolean ascending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 目录列表
        HostActivity mActivity = getActivity();
        // If ThemeInflater returns null, the inflater handed in by the framework stays in use.
        LayoutInflater layoutInflater = ThemeInflater.getInflater(mActivity, menuView != null ? menuView.getAlphaMode() : BMenuView.AlphaMode.Day);
        if (layoutInflater != null) {
            inflater = layoutInflater;
        }

        Context context = inflater.getContext();
        // On a first creation chapterAdapter is still null here, so the normal and current row
        // colors are set only by a later applyTheme call.
        initColors(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns the root it was given, so rootView is the
        // horizontal wrapper itself, and that wrapper is what the method returns.
        View rootView = inflater.inflate(R.layout.bdreader_chapter_menu, linearLayout, true);
        Resources resources = requireContext().getResources();

        // A null context leaves the chapter index at 0, so the list opens at its first row.
        ReaderContext readerContext = (ReaderContext) AppState.current;
        int roughChapterCount = 0;
        if (readerContext != null) {
            ChapterCollection chapters = readerContext.getChapterCollection();
            if (chapters != null) {
                roughChapterCount = chapters.chapters.size();
            }
            if (readerContext.book != null && readerContext.book.getReadType() == BookReadType.LOCAL_TXT) {
                roughChapterCount += 2;
            }
        }

        emptyContainer = (RelativeLayout) rootView.findViewById(R.id.chapter_empty);
        emptyText = (TextView) rootView.findViewById(R.id.chapter_empty_text);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the empty-state
        // picture is given a fixed 69dp square before it is placed above the text.
        Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        drawable
                .setBounds(0, 0, requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                        requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, drawable, null, null);

        LinearLayout containerLayout = (LinearLayout) rootView.findViewById(R.id.chapter_list_container);

        containerLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        errorView = rootView.findViewById(R.id.chapter_error);
        errorView.setBackgroundResource(R.color.ffffff);
        // A clickable view consumes touches, so taps on the error screen do not fall through to
        // views beneath it.
        errorView.setClickable(true);

        reloadButton = (TextView) errorView.findViewById(R.id.empty_btn_reload);
        // Button and title texts are looked up by key through NetworkChecker rather than from
        // string resources.
        reloadButton.setText(NetworkChecker.getText("actionRetry"));
        reloadButton.setTextColor(resources.getColor(R.color.ff666666));
        reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);

        reloadButton.setOnClickListener(new RetryClickListener(this));

        errorIcon = (ImageView) errorView.findViewById(R.id.empty_icon);
        errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        errorTitle = (TextView) errorView.findViewById(R.id.detail_title);
        errorTitle.setText(NetworkChecker.getText("dataError"));
        errorTitle.setTextColor(resources.getColor(R.color.ff666666));

        chapterList = (ListView) rootView.findViewById(R.id.chapterList);
        // emptyContainer is already assigned by this point, so configureListView also attaches it
        // as the list's empty view.
        configureListView(chapterList);

        if (chapterAdapter == null) {
            chapterAdapter = new ChapterListAdapter(context);
        }
        chapterAdapter.setReverseOrder(ascending);
        chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_day_selector);
        chapterAdapter.setFreeColor(ColorUtil.getColor(R.color.NC1));
        chapterAdapter.setUnavailableColor(ColorUtil.getColor(R.color.GC5));
        chapterAdapter.setOfflineColor(ColorUtil.getColor(R.color.GC5));

        chapterList.setAdapter(chapterAdapter);
        int currentPageIndex = 0;
        if (readerContext != null) {
            // Local TXT books pass null to the adapter here; every other read type passes the
            // reader's chapter collection.
            if (readerContext.book != null && readerContext.book.getReadType() == BookReadType.LOCAL_TXT) {
                chapterAdapter
                        .notifyChaptersLoaded(null);
            } else {
                chapterAdapter
                        .notifyChaptersLoaded(readerContext.getChapterCollection());
            }

            PageLocator pageController = readerContext.pageLocator;
            // The chapter index is taken from the page locator for the current page, and defaults
            // to 0 when there is no locator.
            currentPageIndex = pageController != null ? pageController.getChapterIndex(PageIndex.current) : 0;
        }
        // 当前章节上方预留的行数，横屏时少一行
        int margin = 3;
        ZLibrary instance = ZLibrary.Instance();
        // When ZLibrary has no instance the comparison gets null, so the portrait margin of 3
        // stays.
        if ("landscape".equals(instance != null ? instance.getOrientationOption().d() : null)) {
            margin = 2;
        }
        // 当打开目录弹出框的时候，滚动到当前章节位置
        currentPageIndex = currentPageIndex > margin ? currentPageIndex - margin : currentPageIndex;
        chapterList.setSelection(currentPageIndex);
        chapterList.postInvalidate();

        return linearLayout;
    }

    /**
     * Does nothing until the fragment is attached. Otherwise it resets the adapter's five row
     * colors, then sets Day backgrounds and icons (white) or Night ones (#191919). The reload
     * text, empty text and error title keep the same gray in both modes.
     */
    public final void applyTheme(BMenuView.AlphaMode theme, Context context) {
        if (!isAdded()) {
            return;
        }

        chapterAdapter.setFreeColor(ColorUtil.getColor(R.color.NC1));
        chapterAdapter.setUnavailableColor(ColorUtil.getColor(R.color.GC5));
        chapterAdapter.setOfflineColor(ColorUtil.getColor(R.color.GC5));
        chapterAdapter.setNormalColor(ColorUtil.getColor(R.color.GC1));
        chapterAdapter.setCurrentColor(ColorUtil.getColor(R.color.NC1));

        Resources resources = requireContext().getResources();
        if (theme == BMenuView.AlphaMode.Day) {
            chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_day_selector);
            reloadButton.setTextColor(resources.getColor(R.color.ff666666));
            emptyText.setTextColor(resources.getColor(R.color.ff666666));
            Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            drawable
                    .setBounds(0, 0, requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                            requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            errorTitle.setTextColor(resources.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_night_selector);
            reloadButton.setTextColor(resources.getColor(R.color.ff666666));
            emptyText.setTextColor(resources.getColor(R.color.ff666666));
            Drawable drawable = requireContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            drawable
                    .setBounds(0, 0, requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                            requireContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyContainer.setBackgroundColor(Color.parseColor("#191919"));

            errorIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            errorTitle.setTextColor(resources.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        // Visible rows are rebound so the new colors and row backgrounds reach views that already
        // exist.
        chapterAdapter.notifyDataSetChanged();

        chapterList.postInvalidate();
    }

    /**
     * requireContext throws IllegalStateException when the fragment is detached, so this must run
     * only while attached. Its only lasting effect is setting the adapter's normal and current
     * colors, and that happens only when an adapter exists.
     */
    public final void initColors(Context context) {
        int chapterTextColor = requireContext().getResources().getColor(R.color.FF1F1F1F);
        int tipsTextColor = requireContext().getResources().getColor(R.color.ff666666);
        int nigntPageTipsTextColor = requireContext().getResources().getColor(R.color.FFFF824A);
        int nigntPageChapterTextColor = requireContext().getResources().getColor(R.color.ff76310f);
        String nightTab = requireContext().getResources().getString(R.string.bdreader_pager_tab_order_tip);
        int sliderText = requireContext().getResources().getColor(R.color.ff999999);

        ChapterListAdapter adapter = chapterAdapter;
        if (adapter != null) {
            adapter.setNormalColor(ColorUtil.getColor(R.color.GC1));
            adapter.setCurrentColor(ColorUtil.getColor(R.color.NC1));
        }
    }

    /**
     * A null list is ignored. The day selector is applied whatever the theme, and the empty view
     * is attached only once emptyContainer has been looked up.
     */
    public final void configureListView(ListView chapterList) {
        if (chapterList == null) {
            return;
        }

        chapterList.setDivider(null);
        chapterList.setSelector(R.drawable.bdreader_list_item_day_selector);
        if (emptyContainer == null) {
            return;
        }

        chapterList.setEmptyView(emptyContainer);
    }

    /**
     * A switch happens only on a mismatch: theme "defaultDark" while the menu is in Day, or any
     * other theme while it is in Night. For example, "defaultDark" with Day flips the menu to
     * Night, recolors, and rebuilds the list. The sort icon is refreshed on every call.
     */
    public void refreshTheme(Context context) {
        boolean refreshView = false;
        ReaderContext readerContext = (ReaderContext) AppState.current;
        if (readerContext != null && readerContext.getThemeName() != null && menuView != null) {
            if (((readerContext.getThemeName().equals("defaultDark") && menuView
                    .getAlphaMode() == BMenuView.AlphaMode.Day)) ||
                    (!readerContext.getThemeName().equals("defaultDark") && menuView
                            .getAlphaMode() == BMenuView.AlphaMode.Night)) {
                refreshView = true;
                menuView.switchAlphaMode();
            }
        }

        if (refreshView) {
            ChangeChapterMenuView menu = menuView;
            if (menu != null) {
                applyTheme(menu.getAlphaMode(), context);
                recreateListView(menuView.getAlphaMode(), context);
            }
        }

        updateSortIcon(chapterItemHolder);
    }

    /**
     * Every early return leaves the old list untouched: no list, a parent that is not a ViewGroup,
     * a list missing from that parent, or no inflater for the mode.
     */
    public final void recreateListView(BMenuView.AlphaMode mode, Context context) {
        View view = chapterList;
        if (view == null) {
            return;
        }
        ViewParent listParent = view.getParent();
        if (listParent == null || !(listParent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) listParent;
        int listIndex = parent.indexOfChild(chapterList);
        if (listIndex < 0) {
            return;
        }
        LayoutInflater layoutInflater = ThemeInflater.getInflater(context, mode);
        if (layoutInflater == null) {
            return;
        }
        LayoutInflater inflater = layoutInflater;

        // The old list is taken out and its adapter detached before the new list takes over that
        // same adapter, so one adapter is never bound to two lists.
        parent.removeView(chapterList);
        ListAdapter adapter = chapterList.getAdapter();
        chapterList.setAdapter(null);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The whole menu layout is inflated with the new mode's inflater only to take its
        // ListView; the rest of that temporary tree is dropped.
        View rootView = inflater.inflate(R.layout.bdreader_chapter_menu, linearLayout, true);
        ListView newListView = (ListView) rootView.findViewById(R.id.chapterList);
        ViewParent newViewParent = newListView.getParent();
        if (newViewParent != null && newViewParent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) newViewParent;
            // addView throws IllegalStateException for a child that already has a parent, so the
            // new list is first removed from the temporary layout.
            group.removeView(newListView);
        }
        // Inserting at the old index keeps the list in the same place among its siblings.
        parent.addView(newListView, listIndex);
        configureListView(newListView);
        newListView.setAdapter(adapter);
        newListView.postInvalidate();
        // The new list is configured with the existing emptyContainer, and the field now points to
        // it for all later calls.
        chapterList = newListView;
    }

    public void scrollToCurrentChapter() {
        ReaderContext readerContext = (ReaderContext) AppState.current;
        int roughChapterCount = 0;
        boolean isBufferEmpty = false;
        int currentPageIndex = 0;
        // The buffer counts as empty only when shift mode is on and the model list either has no
        // content or has its error flag set; in all other cases the list is shown.
        if (readerContext != null && readerContext.isShiftEnabled()) {
            ShiftPageController pager = readerContext.getShiftController();
            if (pager != null && pager.modelList != null) {
                ReaderPosition pageFeeder = pager.modelList;
                isBufferEmpty = !pageFeeder.hasContent();
                if (pageFeeder.error) {
                    isBufferEmpty = true;
                }
            }
        }
        // The list's parent is cast to ViewGroup without a check and made to fill its container.
        if (chapterList != null && chapterList.getParent() != null) {
            ((ViewGroup) chapterList.getParent()).setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }
        if (isBufferEmpty) {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.GONE);
                chapterList.setVisibility(View.VISIBLE);
            }
        }

        if (readerContext != null) {
            ChapterCollection chapters = null;
            // Unlike onCreateView, local TXT books also receive their collection here; a null book
            // gives the adapter null and a count of 0.
            if (readerContext.book != null) {
                chapters = readerContext
                        .getChapterCollection();
            }
            chapterAdapter
                    .notifyChaptersLoaded(chapters);
            roughChapterCount = chapters != null ? chapters.chapters.size() : 0;
            // The index comes from getCurrentChapterIndex, not from the page locator used in
            // onCreateView.
            currentPageIndex = readerContext
                    .getCurrentChapterIndex();
        }

        int margin = 3;
        ZLibrary instance = ZLibrary.Instance();
        if ("landscape".equals(instance != null ? instance.getOrientationOption().d() : null)) {
            margin = 2;
        }
        // Reversed example with 50 chapters, current index 10, portrait: chapter 10 sits at row
        // 39, and 50 - 10 - 1 - 3 = 36 leaves three rows above it. Ascending gives 10 - 3 = 7.
        // Negative results clamp to 0.
        int targetPositions;
        if (ascending) {
            targetPositions = currentPageIndex - margin;
        } else {
            targetPositions = roughChapterCount - currentPageIndex - 1 - margin;
        }
        targetPositions = targetPositions >= 0 ? targetPositions : 0;

        // The list or adapter may be missing; in that case nothing is selected, highlighted or
        // posted.
        if (chapterList == null || chapterAdapter == null) {
            return;
        }

        chapterList.setSelection(targetPositions);
        // The highlight uses the chapter index itself, not the computed row position.
        chapterAdapter.setCurrentIndex(currentPageIndex);
        chapterAdapter.notifyDataSetChanged();

        // ScrollRunnable gets the same target and runs from the list's message queue after the
        // setSelection call above.
        chapterList.post(new ScrollRunnable(this, targetPositions));
    }

    /**
     * Sets the normal icon when ascending and the inverse icon otherwise, at intrinsic size on the
     * right of the order text; a null holder or text does nothing.
     */
    public final void updateSortIcon(ChapterItemHolder holder) {
        if (holder == null) {
            return;
        }
        TextView orderText = holder.orderText;
        if (orderText == null) {
            return;
        }

        Drawable iconDrawable = ascending
                ? ResourceUtils.getDrawable("novel_chapter_sort_icon")
                : ResourceUtils.getDrawable("novel_chapter_sort_inverse_icon");
        orderText.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
        orderText.setTextColor(ColorUtil.getColor(R.color.NC1));
    }

    public static void applySortIcon(ChapterListFragment fragment, ChapterItemHolder holder) {
        fragment.updateSortIcon(holder);
    }

    /**
     * Returns the value it was given. It neither refreshes the adapter's order nor updates the
     * icon; callers must do that separately.
     */
    public static boolean setAscending(ChapterListFragment fragment, boolean ascending) {
        fragment.ascending = ascending;
        return ascending;
    }

    public static ListView getChapterList(ChapterListFragment fragment) {
        return fragment.chapterList;
    }

    public static ChapterListAdapter getChapterAdapter(ChapterListFragment fragment) {
        return fragment.chapterAdapter;
    }

    public static boolean isAscending(ChapterListFragment fragment) {
        return fragment.ascending;
    }

    public static View.OnClickListener getReloadListener(ChapterListFragment fragment) {
        return fragment.reloadListener;
    }
}
