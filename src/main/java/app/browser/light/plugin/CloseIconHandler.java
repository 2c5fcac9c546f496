/*
 * Intercept plugin behind the toolbar's close button. buildEvents returns item 1 for every
 * presenter, plus item 18 under the condition noted inline. shouldIntercept consumes taps on item
 * 18 by hiding the keyboard and releasing the presenter.
 */
package app.browser.light.plugin;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.obnovik.ServiceLocator;
import app.obnovik.plugin.InterceptPlugin;
import app.obnovik.presenter.ObnoVikPresenter;
import story.core.base.toolbar.ToolbarItem;

import ext.ui.host.bar.HostExtensions;

import widget.common.toolbar.view.CommonToolBar;

public class CloseIconHandler implements InterceptPlugin {
    @Override
    public List<ToolbarItem> buildEvents(ObnoVikPresenter presenter) {
        // No presenter means no item list at all: null is returned rather than an empty list.
        if (presenter == null) {
            return null;
        }
        List<ToolbarItem> list = new ArrayList<>();

        list.add(new ToolbarItem(1));
        // the close item (18) is only offered when the intent carries toolbar icons
        if (!presenter.host.getIntent().hasExtra("toolbaricons")) {
            return list;
        }
        list.add(new ToolbarItem(18));
        return list;
    }

    @Override
    public void onIntent(CommonToolBar customView, Intent intent) {
    }

    @Override
    public boolean shouldIntercept(ObnoVikPresenter presenter, View view, ToolbarItem item) {
        if (presenter == null) {
            return false;
        }
        // Every other item returns false, so the tap is not consumed here.
        if (item.id != 18) {
            return false;
        }
        // presenter.host must supply a live activity, since the window token comes from its decor
        // view.
        HostExtensions.hideSoftInput(ServiceLocator.getAppContext(),
                presenter.host.getActivity().getWindow().getDecorView().getWindowToken());
        presenter.release();
        return true;
    }
}
