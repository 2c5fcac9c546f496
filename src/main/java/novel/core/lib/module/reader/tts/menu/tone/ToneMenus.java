/*
 * One shared factory. Each create call builds a new ToneMenuView on the app context, and nothing
 * is cached, so each menu is a fresh view.
 */
package novel.core.lib.module.reader.tts.menu.tone;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import novel.core.lib.common.env.NovelEnv;

/** Makes the reader's read-aloud tone menus. */
public final class ToneMenus {
    private static final ToneMenus INSTANCE = new ToneMenus();

    public static ToneMenus getInstance() {
        return INSTANCE;
    }

    public ToneMenuView create() {
        return new ToneMenuView(NovelEnv.getAppContext());
    }
}
