/*
 * Static helpers only. The forced flag is read through AppSettings, while the auto-buy choice is
 * written directly into the "novel_settings" preferences as a string.
 */
package shell.core.novel.util;

import app.story.loader.AppSettings;
import sdk.core.novel.service.app.AppContext;

/**
 * Pay settings of the novel pages (the "novel_settings" preferences): the last auto-buy choice, and
 * whether the setting "pay/auto_buy_forced" ("1") keeps auto-buy on for shelf books.
 */
public final class PayConfig {
    private PayConfig() {
    }

    public static boolean isAutoBuyForced() {
        // Any value other than exactly "1", including the default "0" when unset, means auto-buy
        // is not forced.
        return "1".equals(AppSettings.getString("pay", "auto_buy_forced", "0"));
    }

    public static void setAutoBuy(boolean autoBuy) {
        // Stored as "1" or "0" under the key "pay/auto_buy".
        AppContext.getAppContext().getSharedPreferences("novel_settings", 0).edit()
                .putString("pay/auto_buy", autoBuy ? "1" : "0").apply();
    }
}
