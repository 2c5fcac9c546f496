/*
 * Toggle callback that makes a custom view reapply its theme on every toggle, whether the flag is
 * on or off.
 */
package app.novel.settings.preference;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import app.novel.sdk.base.callback.ToggleCallback;

public class ViewRefreshCallback implements ToggleCallback {
    public final BaseNovelCustomView view;

    public ViewRefreshCallback(BaseNovelCustomView view) {
        this.view = view;
    }

    @Override
    public void onToggle(boolean on) {
        this.view.onThemeChanged();
    }
}
