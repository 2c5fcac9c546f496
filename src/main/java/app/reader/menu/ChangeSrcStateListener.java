package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

import app.book.loader.ReaderSession;
import novel.core.lib.module.reader.stat.ReaderHelper;

/**
 * When the change-source menu goes, the sources still loading are no longer waited for.
 */
public class ChangeSrcStateListener implements ChangeSrcMenuView.MenuStateChangeListener {
    public final MenuViewController controller;

    public ChangeSrcStateListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuStateChanged(boolean shown) {
        ReaderSession holder = ReaderHelper.getLoaderHolder(controller.fbReader.n());
        if (!shown && holder.loadThread != null) {
            holder.loadThread.cancel();
            holder.loadThread = null;
        }
    }
}
