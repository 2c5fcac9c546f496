/*
 * Receives the result of a request started by HypertextAdManager.loadAd and finishes it: the key
 * leaves the manager's loaders map, the response is cached, and then the same preload choice
 * loadAd makes for a cache hit is applied.
 */
package app.ad.state;

import android.text.TextUtils;

import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.novel.reader.net.request.base.ResultCallback;
import app.novel.reader.net.response.NovelResponse;

public class AdLoadCallback implements ResultCallback {
    public final String adKey;
    public final HypertextAdManager owner;
    public final boolean preload;

    public AdLoadCallback(HypertextAdManager hypertextAdManager, String str, boolean z) {
        this.owner = hypertextAdManager;
        this.adKey = str;
        this.preload = z;
    }

    @Override
    public void onFail() {
        // Dropping the in-flight entry lets a later loadAd for this key start a new request
        // instead of returning early.
        this.owner.loaders.remove(this.adKey);
    }

    @Override
    public void onSuccess(Object obj) {
        NovelResponse novelResponse = (NovelResponse) obj;
        HypertextAdManager.getLoaders(this.owner).remove(this.adKey);
        // A response with status 2 is not cached, so the next loadAd for this key fetches again.
        if (novelResponse.status != 2) {
            this.owner.adCache.put(this.adKey, novelResponse);
        }
        if (this.preload) {
            this.owner.reportClick(novelResponse);
            String adClickUrl = this.owner.getAdClickUrl(novelResponse);
            String adShowUrl = this.owner.getAdShowUrl(novelResponse);
            // The click URL wins; the detail view opens only when the click URL is empty and the
            // show URL is not.
            if (!TextUtils.isEmpty(adClickUrl)) {
                ColorUtil.openUrl(adClickUrl);
            } else if (!TextUtils.isEmpty(adShowUrl)) {
                ColorUtil.openDetail(adShowUrl, this.owner.getAdSubtitle(novelResponse), this.owner.getAdDesc(novelResponse), this.owner.getAdTitle(novelResponse));
            }
        } else {
            this.owner.reportShow(novelResponse);
        }
    }
}
