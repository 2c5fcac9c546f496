/*
 * Toggles the whole loading row between GONE and VISIBLE, so a hidden row also takes no room below
 * the list.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;

/** The loading row below a list; hidden where the list does not load more. */
public class FooterLoadingLayout extends LoadingLayout {
    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public void setLoadingHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
