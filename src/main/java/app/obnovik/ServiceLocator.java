package app.obnovik;

import android.content.Context;

import ixvetro.core.novel.app.AppContexts;
import app.obnovik.plugin.CacheStore;
import app.obnovik.plugin.InterceptPlugin;
import app.obnovik.plugin.WebPlugin;
import ixvetro.core.novel.util.AppConfig;
import ixvetro.core.novel.util.NovelUtils;

public abstract class ServiceLocator {
    public static boolean DEBUG = AppConfig.DEBUG;

    public static Context getAppContext() {
        return AppContexts.get();
    }

    public static InterceptPlugin getIntentHandler() {
        return NovelUtils.getBookStore();
    }

    public static SchemeRouter getSchemeRouter() {
        return SchemeRouter.INSTANCE;
    }

    public static WebPlugin getUrlHandler() {
        return NovelUtils.getChapterStore();
    }

    public static CacheStore getIntentHook() {
        return NovelUtils.getShelfStore();
    }
}
