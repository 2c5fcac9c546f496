/*
 * A Runnable that clears the danmu of the app context's DanmuShowManager, so the clearing can be
 * posted to run later or on another thread.
 */
package novel.core.lib.module.tasks.runnable;

import novel.core.lib.common.env.NovelEnv;
import reader.engine.core.widget.danmu.view.show.DanmuShowManager;

/** Clears the reader's danmu layer. */
public class ClearDanmuTask implements Runnable {
    @Override
    public void run() {
        DanmuShowManager.getInstance(NovelEnv.getAppContext()).clear();
    }
}
