/*
 * Maps the panel's button ids to font size steps and an orientation toggle; any other id does
 * nothing.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * The settings panel's buttons: font bigger (1) or smaller (2), and the other screen orientation (3).
 */
public class BrightnessMenuClickListener implements BMenuView.OnMenuClickListener {
    public final MenuViewController controller;

    public BrightnessMenuClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(int id) {
        if (id == 1 || id == 2) {
            MenuViewController.changeFontSize(controller, id == 1);
        } else if (id == 3) {
            // Anything other than "landscape", including a null value from the orientation option,
            // switches to landscape; only "landscape" switches to portrait.
            controller.setScreenOrientation("landscape".equals(ZLibrary.Instance().getOrientationOption().d()) ? "portrait" : "landscape");
        }
    }
}
