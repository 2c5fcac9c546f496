/*
 * Tab fragment with no tab: createTab returns null, so the base class inflates contentLayoutId if
 * it is set and otherwise shows no view.
 */
package app.novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class EmptyTabFragment extends TabBaseFragment {
    @Override
    public NovelTab createTab(Context context, BottomBarController bottomBarController) {
        return null;
    }
}
