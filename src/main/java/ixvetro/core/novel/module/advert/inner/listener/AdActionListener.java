/*
 * Logs each lifecycle and tap callback of an inner ad under the tag "InnerAd" with the log prefix.
 * It also reports through NovelUtils a show event once and a click event for title, image, ad and
 * download taps. The item's extData is the source of both reports, or null when no item was given.
 * The shown flag is what limits the show report to one per listener.
 */
package ixvetro.core.novel.module.advert.inner.listener;

import android.util.Log;

import ixvetro.core.novel.module.ad.inner.model.AdSlotGroup;
import ixvetro.core.novel.module.ad.inner.model.AdSlotItem;
import ixvetro.core.novel.util.NovelUtils;

/**
 * The listener a template inner ad gets: it reports the ad's first show and each tap on it (page
 * "inner_ad", the ad's log data as source) and logs its actions under the log prefix.
 */
public class AdActionListener implements app.novel.core.module.ad.inner.listener.AdActionListener {
    /**
     * Returned by getCloseDelay; the same value for every ad.
     */
    public static final int CLOSE_DELAY = 3000;

    public final boolean isReversed;
    public final boolean isNightTheme;
    public final AdSlotGroup group;
    public final AdSlotItem item;
    public final String logPrefix;
    /**
     * False until the first onResume; it is set before reporting, so later resumes only log.
     */
    public boolean shown;

    public AdActionListener(boolean isReversed, boolean isNightTheme, AdSlotGroup group, AdSlotItem item,
                            String logPrefix) {
        this.isReversed = isReversed;
        this.isNightTheme = isNightTheme;
        this.group = group;
        this.item = item;
        this.logPrefix = logPrefix;
    }

    private void log(String action) {
        Log.d("InnerAd", logPrefix + " " + action);
    }

    /**
     * Shared by the taps that count as clicks; sign taps and download state changes only log.
     */
    private void click(String action) {
        log(action);
        NovelUtils.reportClickEvent("inner_ad", item == null ? null : item.extData);
    }

    @Override
    public void onPause() {
        log("pause");
    }

    @Override
    public void onResume() {
        log("resume");
        if (!shown) {
            shown = true;
            NovelUtils.reportShowEvent("inner_ad", item == null ? null : item.extData);
        }
    }

    @Override
    public void onTitleClick() {
        click("title");
    }

    @Override
    public void onImageClick() {
        click("image");
    }

    @Override
    public void onAdClick() {
        click("ad");
    }

    @Override
    public void onSignClick() {
        log("sign");
    }

    @Override
    public int getCloseDelay() {
        return CLOSE_DELAY;
    }

    @Override
    public void onDownloadClick() {
        click("download");
    }

    @Override
    public void onDownloadStateChanged() {
        log("download state");
    }
}
