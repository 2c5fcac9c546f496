/*
 * One shared factory. Each create call builds a new SpeedMenuView on the app context, and nothing
 * is cached, so each menu is a fresh view.
 */
package novel.core.lib.module.reader.tts.menu.speed;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import novel.core.lib.common.env.NovelEnv;

/** Makes the reader's read-aloud speed menus. */
public final class SpeedMenus {
    private static final SpeedMenus INSTANCE = new SpeedMenus();

    public static SpeedMenus getInstance() {
        return INSTANCE;
    }

    public SpeedMenuView create() {
        return new SpeedMenuView(NovelEnv.getAppContext());
    }
}
