/*
 * Builds a LayoutInflater whose context carries a copied configuration in which only the night
 * bits of uiMode are forced.
 */
package app.theme.inflater;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * Inflaters for the reader menus' day and night modes: night inflates with the night resources.
 */
public final class ThemeInflater {
    private ThemeInflater() {
    }

    /** Null without a context. */
    public static LayoutInflater getInflater(Context context, BMenuView.AlphaMode mode) {
        if (context == null) {
            return null;
        }
        // The copy leaves the context's own configuration unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // The mask clears only the night bits and keeps the UI mode type. Any mode other than
        // Night, null included, selects day.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (mode == BMenuView.AlphaMode.Night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return LayoutInflater.from(context.createConfigurationContext(config));
    }
}
