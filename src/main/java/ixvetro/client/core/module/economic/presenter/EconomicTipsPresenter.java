/*
 * Counts how many times the popup's views were bound, in the NOVEL_SP_BOOK_SHELF file that
 * SharedPrefStore also uses. The activity and tips data are held for the popup.
 */
package ixvetro.client.core.module.economic.presenter;

import android.app.Activity;

import feature.novel.vip.model.reader.popup.data.EconomicTipsData;

/** The shelf's economic tips popup's presenter: counts the popup's shows in the shelf's preferences. */
public class EconomicTipsPresenter implements app.novel.sdk.reader.ui.presenter.EconomicTipsPresenter {
    public final Activity activity;
    public final EconomicTipsData data;

    public EconomicTipsPresenter(Activity activity, EconomicTipsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onViewsBound() {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("NOVEL_SP_BOOK_SHELF", 0);
        // Each call reads the count, defaulting to 0, and writes it back plus one with apply.
        prefs.edit().putInt("economic_dialog_bound", prefs.getInt("economic_dialog_bound", 0) + 1).apply();
    }
}
