/*
 * Toolbar plugin contract: supply toolbar items for a presenter, decide whether a clicked item is
 * intercepted, and react to intents on the toolbar. DEFAULT is a DefaultPluginHandler.
 */
package app.obnovik.plugin;

import android.content.Intent;
import android.view.View;

import java.util.List;

import app.obnovik.presenter.ObnoVikPresenter;
import story.core.base.toolbar.ToolbarItem;
import widget.common.toolbar.view.CommonToolBar;

public interface InterceptPlugin {
    InterceptPlugin DEFAULT = new DefaultPluginHandler();

    List<ToolbarItem> buildEvents(ObnoVikPresenter obnoVikPresenter);

    boolean shouldIntercept(ObnoVikPresenter obnoVikPresenter, View view, ToolbarItem toolbarItem);

    void onIntent(CommonToolBar toolbarMenu, Intent intent);

}
