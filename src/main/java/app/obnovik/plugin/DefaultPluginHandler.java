/*
 * Fallback toolbar plugin that ignores intents, builds no toolbar items and never intercepts a
 * click; InterceptPlugin.DEFAULT is an instance of it.
 */
package app.obnovik.plugin;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.obnovik.presenter.ObnoVikPresenter;
import story.core.base.toolbar.ToolbarItem;
import widget.common.toolbar.view.CommonToolBar;

public final class DefaultPluginHandler implements InterceptPlugin {
    @Override
    public void onIntent(CommonToolBar toolbarMenu, Intent intent) {
    }

    @Override
    public List<ToolbarItem> buildEvents(ObnoVikPresenter obnoVikPresenter) {
        // Returns null rather than an empty list, so callers have to null-check the item list.
        return null;
    }

    @Override
    public boolean shouldIntercept(ObnoVikPresenter obnoVikPresenter, View view, ToolbarItem toolbarItem) {
        return false;
    }
}
